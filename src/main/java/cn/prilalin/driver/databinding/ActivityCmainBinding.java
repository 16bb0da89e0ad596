/*
 * Binds the views of the activity_cmain layout to public fields and attaches click listeners built
 * from one CMainActivity.FabHandler variable. The constructor fills 14 binding slots from the root
 * view: slots 7 to 13 come from the id table, and slots 0 to 6 are views whose tags it then
 * clears. Setting the handler or calling invalidateAll marks a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads and clears the bits under the lock and gives each of the six
 * clickable views a cached listener that forwards to the handler. The bind and inflate helpers are
 * the entry points that create the binding.
 */
package cn.prilalin.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilalin.driver.BR;
import cn.prilalin.driver.R;

public class ActivityCmainBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because mapBindings is given no included layouts to resolve for this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, so these seven views land in slots
        // 7 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.prilalin.driver.R.id.appbar, 7);
        sViewsWithIds.put(cn.prilalin.driver.R.id.toolbar, 8);
        sViewsWithIds.put(cn.prilalin.driver.R.id.tabs, 9);
        sViewsWithIds.put(cn.prilalin.driver.R.id.viewpager, 10);
        sViewsWithIds.put(cn.prilalin.driver.R.id.activity_main, 11);
        sViewsWithIds.put(cn.prilalin.driver.R.id.tv_dray, 12);
        sViewsWithIds.put(cn.prilalin.driver.R.id.tv_credit, 13);
    }
    // views
    public final android.support.constraint.ConstraintLayout activityMain;
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.view.View fabBGLayout;
    public final android.support.design.widget.FloatingActionButton fabCredit;
    public final android.support.design.widget.FloatingActionButton fabDray;
    public final android.widget.LinearLayout llCredit;
    public final android.widget.LinearLayout llDray;
    public final android.support.design.widget.CoordinatorLayout mainContent;
    public final android.support.design.widget.TabLayout tabs;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvCredit;
    public final android.widget.TextView tvDray;
    public final android.support.v4.view.ViewPager viewpager;
    // variables
    private cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler mFabHandler;
    // listeners
    private OnClickListenerImpl mFabHandlerOnBaseFabClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener object, like the one declared just above, is created on first use in
     * executeBindings and then reused, pointed at whichever handler is current.
     */
    private OnClickListenerImpl1 mFabHandlerOnCreditFabClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFabHandlerOnBGClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mFabHandlerOnDrayFabClickAndroidViewViewOnClickListener;

    /**
     * The 0 passed to super means no observable fields are tracked, which is why onFieldChange has
     * nothing to handle.
     */
    public ActivityCmainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count, one per view (slots 0 to 13); each index cast below must match the
        // view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activityMain = (android.support.constraint.ConstraintLayout) bindings[11];
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[7];
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[2];
        // Each view taken from slots 0 to 6 has its tag cleared once it has been found.
        this.fab.setTag(null);
        this.fabBGLayout = (android.view.View) bindings[1];
        this.fabBGLayout.setTag(null);
        this.fabCredit = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.fabCredit.setTag(null);
        this.fabDray = (android.support.design.widget.FloatingActionButton) bindings[4];
        this.fabDray.setTag(null);
        this.llCredit = (android.widget.LinearLayout) bindings[5];
        this.llCredit.setTag(null);
        this.llDray = (android.widget.LinearLayout) bindings[3];
        this.llDray.setTag(null);
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mainContent.setTag(null);
        this.tabs = (android.support.design.widget.TabLayout) bindings[9];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.tvCredit = (android.widget.TextView) bindings[13];
        this.tvDray = (android.widget.TextView) bindings[12];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[10];
        // Records this binding on the root view so the root can be linked back to it.
        setRootTag(root);
        // Forces a first pass in which all six click listeners are assigned, even before a handler
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings; the 0x2 bit falls inside the 0x3 mask there, so the listeners
        // are reassigned.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Any id other than FabHandler returns false and changes nothing.
            case BR.FabHandler :
                // A null variable passes the cast and clears the handler; any other type fails
                // with a ClassCastException.
                setFabHandler((cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken, and only the flag update is synchronized; a
     * null handler is allowed and removes all six listeners on the next pass.
     */
    public void setFabHandler(cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler FabHandler) {
        this.mFabHandler = FabHandler;
        synchronized(this) {
            // Bit 0x1 is the FabHandler flag; OR-ing keeps any other pending bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.FabHandler);
        super.requestRebind();
    }
    public cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler getFabHandler() {
        return mFabHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter call made during this
            // pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the handler once makes every listener in this pass forward to the same object.
        cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler fabHandler = mFabHandler;
        android.view.View.OnClickListener fabHandlerOnBaseFabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fabHandlerOnCreditFabClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fabHandlerOnBGClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fabHandlerOnDrayFabClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both flags, so either setFabHandler (0x1) or invalidateAll (0x2)
        // leads into this block.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no handler, the four locals stay null and the views below lose their
                // listeners.
                if (fabHandler != null) {
                    // read fabHandler::onBaseFabClick
                    if (mFabHandlerOnBaseFabClickAndroidViewViewOnClickListener == null) {
                        mFabHandlerOnBaseFabClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for a non-null handler and null
                    // otherwise.
                    fabHandlerOnBaseFabClickAndroidViewViewOnClickListener = mFabHandlerOnBaseFabClickAndroidViewViewOnClickListener.setValue(fabHandler);
                    // read fabHandler::onCreditFabClick
                    if (mFabHandlerOnCreditFabClickAndroidViewViewOnClickListener == null) {
                        mFabHandlerOnCreditFabClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    fabHandlerOnCreditFabClickAndroidViewViewOnClickListener = mFabHandlerOnCreditFabClickAndroidViewViewOnClickListener.setValue(fabHandler);
                    // read fabHandler::onBGClick
                    if (mFabHandlerOnBGClickAndroidViewViewOnClickListener == null) {
                        mFabHandlerOnBGClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    fabHandlerOnBGClickAndroidViewViewOnClickListener = mFabHandlerOnBGClickAndroidViewViewOnClickListener.setValue(fabHandler);
                    // read fabHandler::onDrayFabClick
                    if (mFabHandlerOnDrayFabClickAndroidViewViewOnClickListener == null) {
                        mFabHandlerOnDrayFabClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    fabHandlerOnDrayFabClickAndroidViewViewOnClickListener = mFabHandlerOnDrayFabClickAndroidViewViewOnClickListener.setValue(fabHandler);
                }
        }
        // Listeners are assigned whenever either flag is set, even when they are null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fab.setOnClickListener(fabHandlerOnBaseFabClickAndroidViewViewOnClickListener);
            this.fabBGLayout.setOnClickListener(fabHandlerOnBGClickAndroidViewViewOnClickListener);
            this.fabCredit.setOnClickListener(fabHandlerOnCreditFabClickAndroidViewViewOnClickListener);
            this.fabDray.setOnClickListener(fabHandlerOnDrayFabClickAndroidViewViewOnClickListener);
            // The credit row shares the credit button's listener, so tapping llCredit calls
            // onCreditFabClick exactly as tapping fabCredit does.
            this.llCredit.setOnClickListener(fabHandlerOnCreditFabClickAndroidViewViewOnClickListener);
            // The same sharing applies to llDray and fabDray, which both reach onDrayFabClick.
            this.llDray.setOnClickListener(fabHandlerOnDrayFabClickAndroidViewViewOnClickListener);
        }
    }

    public static ActivityCmainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCmainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding it creates.
        return (ActivityCmainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_cmain, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCmainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the new root's tag in bind.
        return bind(inflater.inflate(R.layout.activity_cmain, null, false), bindingComponent);
    }
    public static ActivityCmainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCmainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_cmain_0" is accepted; any other tag, including null,
        // throws a RuntimeException naming the tag it found.
        if (!"layout/activity_cmain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCmainBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value;
        /**
         * Returning null for a null handler means views receive no listener, so onClick runs only
         * after a non-null handler has been stored.
         */
        public OnClickListenerImpl setValue(cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click on fab to the handler's onBaseFabClick.
            this.value.onBaseFabClick(arg0); 
        }
    }
    /**
     * Forwards clicks on fabCredit and llCredit to onCreditFabClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value;
        public OnClickListenerImpl1 setValue(cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCreditFabClick(arg0); 
        }
    }
    /**
     * Forwards clicks on the fabBGLayout view to onBGClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value;
        public OnClickListenerImpl2 setValue(cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBGClick(arg0); 
        }
    }
    /**
     * Forwards clicks on fabDray and llDray to onDrayFabClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value;
        public OnClickListenerImpl3 setValue(cn.prilalin.driver.ui.carowner.CMainActivity.FabHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDrayFabClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FabHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
