/*
 * Fetches a bare JSON array, with optional form params and headers. On a worker thread Volley
 * calls parseNetworkResponse, which decodes the body with the charset from the headers (UTF-8 by
 * default) and parses it into a JSONArray. deliverResponse then hands it to listener. Text that is
 * not a well-formed array becomes a ParseError.
 */
package cn.prilalin.driver.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request whose answer is a bare JSON array.
 */
public class RawJsonArrayRequest extends Request<JSONArray> {
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Response.Listener<JSONArray> listener;

    public RawJsonArrayRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                               Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null map falls back to Request's default, so no body params are sent.
        return params != null ? params : super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Request's headers, which are empty by default.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // An empty body makes new JSONArray throw, so it arrives as a ParseError, unlike
            // GsonRequest, which delivers null.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
