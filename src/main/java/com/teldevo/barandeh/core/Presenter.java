/*
 * Process-wide HTTP helper built on Volley, with Jackson for JSON. OnCreate must run first to
 * build the request queue and store the base URL and key. PostAction, PostActionForPay and
 * GetAction build the address as base + controller + "/" + action, with "/" + subAction added when
 * subAction is not empty. They send the Authorization header, parse the reply into classOfT and
 * report to an IView. Error codes: 505 means the model could not be serialized, 506 means the
 * reply could not be parsed (and a crash report is also posted), 503 calls OnRepair instead of the
 * view, other HTTP statuses are passed through, and 0 means there was no response. setResponse
 * records raw replies in nValue.
 */
package com.teldevo.barandeh.core;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.Setting.TLSSocketFactory;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.Request.CrashRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Presenter {

    /**
     * Single shared instance, assigned by the constructor.
     */
    private static Presenter _global;

    /**
     * Returns the existing instance. If there is none, it constructs one, which registers itself
     * as the global through the constructor; that instance has no queue until OnCreate is called
     * on it.
     */
    public static Presenter get_global() {
        return _global != null ? _global : new Presenter();

    }

    public Presenter() {
        _global = this;
    }

    RequestQueue QUEUE;
    String URL;
    String SERVER_KEY;
    /**
     * On Jelly Bean through KitKat (API 16–19), the queue uses a HurlStack with TLSSocketFactory,
     * falling back to a default HurlStack if the factory cannot be built. Other versions use
     * Volley's default queue. Calling this again replaces the queue and also resets the key.
     */
    public void OnCreate(Context context, String URL,String SERVER_KEY) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            HurlStack stack;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();
            }
            // The cast picks the newRequestQueue overload that takes a custom stack.
            QUEUE = Volley.newRequestQueue(context, (HttpStack) stack);
        }
        else {
            QUEUE = Volley.newRequestQueue(context);
        }

        this.URL = URL;
        this.SERVER_KEY = SERVER_KEY;
    }

    /**
     * The model is serialized with Jackson before anything is sent. If that fails, the caller gets
     * 505 and no request is queued. subAction must not be null; an empty subAction is left out of
     * the path, for example action "dataV6" with subAction "" gives "dataV6", and action "a" with
     * subAction "b" gives "a/b".
     */
    public <T,U> void PostAction(final IView relMaster, final String controller, final String action,String subAction,U model,final Class<T> classOfT){
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String JsonModel;
        try {
            JsonModel = mapper.writeValueAsString(model);
        } catch (Exception e) {
            e.printStackTrace();
            relMaster.OnError("خطا در تشخیص نوع ورودی",505);
            return;
        }

        final String actionStr;
        if (!subAction.isEmpty())
        {
            actionStr = action + "/" +subAction;
        }
        else {
            actionStr = action;
        }
        final JsonRequest<String> postRequest = new JsonRequest<String>(JsonRequest.Method.POST, URL + controller + "/" + actionStr,JsonModel,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Properties in the reply that classOfT lacks are ignored rather than
                        // causing a parse failure.
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        // Called before parsing, so the raw text is recorded even when parsing
                        // then fails.
                        setResponse(response);
                        try {
                            // Volley delivers this on the main thread, so callbacks may touch
                            // views directly.
                            relMaster.OnSucceed(mapper.readValue(response,classOfT));
                        } catch (IOException e) {
                            e.printStackTrace();
                            relMaster.OnError("خطا در تشخیص داده دریافتی",506);
                            // Reports the unparseable reply to the server after the caller has
                            // been told with 506.
                            onErrorSerialize(controller, actionStr, response, e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                try {
                    // When there is no network response, such as on a timeout or with no
                    // connection, error.networkResponse is null. Reading its status then throws,
                    // and the catch below reports status 0.
                    if (error.networkResponse.statusCode == 503)
                        {
                            // On 503 the caller gets no callback at all; control passes to
                            // MainActivity.OnRepair.
                            MainActivity.get_global().OnRepair();
                            return;
                        }
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید",error.networkResponse.statusCode);
                }
                catch (Exception e)
                {e.printStackTrace();
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید",0);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // Volley calls getHeaders when it sends the request, so the key in use is whatever
                // SERVER_KEY holds at send time, not at build time.
                header.put("Authorization", SERVER_KEY);
                header.put("Content-Type","application/json");
                return header;
            }
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is always decoded as UTF-8, whatever charset the response declares;
                    // the cache headers are still parsed from the response.
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // A 15000 ms timeout with 0 retries gives a single 15-second attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(postRequest);
    }

    /**
     * Same flow and error codes as PostAction; only the timeout differs.
     */
    public <T,U> void PostActionForPay(final IView relMaster, final String controller, final String action,String subAction,U model,final Class<T> classOfT){
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String JsonModel;
        try {
            JsonModel = mapper.writeValueAsString(model);
        } catch (Exception e) {
            e.printStackTrace();
            relMaster.OnError("خطا در تشخیص نوع ورودی",505);
            return;
        }

        final String actionStr;
        if (!subAction.isEmpty())
        {
            actionStr = action + "/" +subAction;
        }
        else {
            actionStr = action;
        }
        final JsonRequest<String> postRequest = new JsonRequest<String>(JsonRequest.Method.POST, URL + controller + "/" + actionStr,JsonModel,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        setResponse(response);
                        try {
                            relMaster.OnSucceed(mapper.readValue(response,classOfT));
                        } catch (IOException e) {
                            e.printStackTrace();
                            relMaster.OnError("خطا در تشخیص داده دریافتی",506);
                            onErrorSerialize(controller, actionStr, response, e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                try {
                    if (error.networkResponse.statusCode == 503)
                    {
                        MainActivity.get_global().OnRepair();
                        return;
                    }
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید",error.networkResponse.statusCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید",0);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", SERVER_KEY);
                header.put("Content-Type","application/json");
                return header;
            }
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // A 7000 ms timeout with 0 retries gives a single 7-second attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(7000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(postRequest);
    }

    /**
     * GET version: there is no body and no model to serialize, so the 505 case cannot happen, and
     * an Accept header is added.
     */
    public <T> void GetAction(final IView relMaster,String controller,String action,String subAction,final Class<T> classOfT) {
        final String actionStr;
        if (!subAction.isEmpty())
        {
            actionStr = action + "/" +subAction;
        }
        else {
            actionStr = action;
        }
        final StringRequest getRequest = new StringRequest(StringRequest.Method.GET, URL + controller + "/" + actionStr,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        setResponse(response);
                        try {
                            relMaster.OnSucceed(mapper.readValue(response, classOfT));
                        } catch (IOException e) {
                            e.printStackTrace();
                            relMaster.OnError("خطا در تشخیص داده دریافتی", 506);
                            onErrorSerialize(controller, actionStr, response, e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                try {
                    if (error.networkResponse.statusCode == 503)
                    {
                        MainActivity.get_global().OnRepair();
                        return;
                    }
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", error.networkResponse.statusCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    relMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", 0);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", SERVER_KEY);
                header.put("Content-Type", "application/json");
                header.put("Accept", "application/json");
                return header;
            }
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        // A 150000 ms timeout with 0 retries gives a single 150-second attempt.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(150000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(getRequest);
    }

    /**
     * Applies to every request this instance sends from now on; Splash sets the stored login token
     * here.
     */
    public void setSERVER_KEY(String SERVER_KEY) {
        this.SERVER_KEY = SERVER_KEY;
    }

    public String getSERVER_KEY() {
        return SERVER_KEY;
    }

    /**
     * Builds a crash report for an unparseable reply. The tag is the top frame's class with the
     * package prefix removed and dots replaced, so "com.teldevo.barandeh.core.Presenter" becomes
     * "core_Presenter". Each frame adds "line class".
     */
    private void onErrorSerialize(String controller, String actionStr, String response, IOException e) {
        String ClassName = e.getStackTrace()[0].getClassName();
        String Methods = "";
        String ClassTag = ClassName.replace("com.teldevo.barandeh.", "").replace(".", "_");
        for (int i = 0; i < e.getStackTrace().length; i++) {
            Methods += e.getStackTrace()[i].getLineNumber() + " " + e.getStackTrace()[i].getClassName() + "\n";
        }
        // The first argument combines a fixed heading, the controller\action path and the
        // exception message. The second combines the tag with the frame list, followed by the tag
        // alone, the raw reply and an empty field.
        CrashRequest model = new CrashRequest("خطا در تشخیص داده های دریافتی\n" + controller + "\\" + actionStr + "\n\n" + e.getMessage() + "\n\n", ClassTag + "Methods :" + Methods, ClassTag, response, "");
        // The guard stops a loop: if the reply to a crash report itself fails to parse, no further
        // report is posted.
        if (!controller.equals("report"))
            get_global().PostAction(new IView<String>() {
                @Override
                public void OnSucceed(String object) {

                }

                @Override
                public void OnError(String error_message, int statuscode) {

                }
            }, "report", "crash", "", model, String.class);
    }


    /**
     * The first call with FirstResponseData empty stores the reply there; once it is non-empty,
     * each later reply overwrites SecondResponseData. For replies A, B, C, the first slot holds A
     * and the second holds C. getFirstResponseData must not return null, because equals is called
     * on it.
     */
    public void setResponse(String result) {
        if (nValue.getGlobal().getFirstResponseData().equals("")) {
            nValue.getGlobal().setFirstResponseData(result);
        }
        else if (!nValue.getGlobal().getFirstResponseData().equals("")) {
            nValue.getGlobal().setSecondResponseData(result);
        }
        else if (nValue.getGlobal().getSecondResponseData().equals(""))
            nValue.getGlobal().setSecondResponseData(result);
        else{
            nValue.getGlobal().setFirstResponseData(result);
        }
    }
}
