/*
 * Sends JSON HTTP requests through one Volley queue and hands the parsed replies to an IView
 * callback. OnCreate must run first: it builds QUEUE, using a TLSSocketFactory stack on Jelly Bean
 * through KitKat, and stores the base URL and the key sent as the Authorization header.
 * PostAction, PostActionForPay and GetAction build the address from controller, action and an
 * optional parameter. They record the raw reply through setResponse and then map it with Jackson
 * into the requested type. Parse failures call OnError with 506 and post a crash report through
 * onErrorSerialize. HTTP failures call OnError with the status code, except 503, which goes to
 * MainActivity's OnRepair.
 */
package com.teldevo.barandeh.core.core;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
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
     * Returns the last Presenter constructed. If there is none yet, it constructs one, which
     * registers itself but has no queue until its own OnCreate runs.
     */
    public static Presenter get_global() {
        if (_global != null) return _global;
        return new Presenter();
    }

    /**
     * Every constructor call sets this, so a later new Presenter() replaces the instance that
     * get_global returns, including the one onErrorSerialize sends crash reports through.
     */
    private static Presenter _global;

    public Presenter() {
        _global = this;
    }

    /**
     * Joined to the controller by plain concatenation, so any separator before the controller must
     * already be part of this string.
     */
    String URL;
    /**
     * Read each time a request's getHeaders runs rather than copied when the request is built, and
     * sent unchanged as the Authorization header.
     */
    String SERVER_KEY;
    /**
     * Every request method adds to this queue; it stays null until OnCreate runs, so a request
     * made earlier fails with a NullPointerException.
     */
    RequestQueue QUEUE;

    /**
     * Builds the queue and stores bURL and the key; it must run on the instance in use before any
     * request method.
     */
    public void OnCreate(Context _context, String bURL, String _ServerKey) {
        // Older Android versions need a custom socket factory to enable newer TLS versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                // If the socket factory cannot be built, the catches fall back to a default
                // HurlStack, so a queue is still created.
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();
            }
            QUEUE = Volley.newRequestQueue(_context, (HttpStack) stack);
        } else {
            QUEUE = Volley.newRequestQueue(_context);
        }
        URL = bURL;

        SERVER_KEY = _ServerKey;
    }

    /**
     * Serializes PostData to JSON, posts it to URL + Controller + "/" + Action, with "/" + param
     * appended when param is non-empty, and reports the outcome through RelMaster.
     */
    public <T, U> void PostAction(final com.teldevo.barandeh.core.IView<T> RelMaster, final String Controller, final String Action, String param, final U PostData, final Class<T> responseType) {

        final ObjectMapper FirstMapper = new ObjectMapper();
        FirstMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        String data;
        try {
            // A serialization failure reports 505 and returns before any request is queued.
            data = FirstMapper.writeValueAsString(PostData);
        } catch (Exception e) {
            e.printStackTrace();
            RelMaster.OnError("خطا در تشخیص نوع ورودی", 505);
            return;
        }


        final String theAction;
        // isEmpty throws on null, so callers pass an empty string when there is no parameter.
        // Action "crash" with param "7" gives "crash/7"; with "" it stays "crash".
        if (!param.isEmpty()) {
            theAction = Action + "/" + param;
        } else {
            theAction = Action;
        }


        // With Controller "report" and theAction "crash", the address is URL followed by
        // "report/crash".
        final JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, URL + Controller + "/" + theAction, data, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // A fresh mapper is made per reply. Disabling FAIL_ON_UNKNOWN_PROPERTIES lets JSON
                // keys with no matching field be skipped instead of failing the parse.
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // Runs before parsing, so the raw text is recorded even when mapping into
                // responseType fails.
                setResponse(response);
                try {
                    RelMaster.OnSucceed(mapper.readValue(response, responseType));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A parse failure reports 506 to the view, then hands the raw reply and the
                    // exception to onErrorSerialize for a crash report.
                    RelMaster.OnError("خطا در تشخیص داده دریافتی", 506);
                    onErrorSerialize(Controller, theAction, response, e);

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        try {
                            // On 503 the view gets no callback; MainActivity's OnRepair is called
                            // instead.
                            if (error.networkResponse.statusCode == 503) {
                                MainActivity.get_global().OnRepair();
                            } else
                                RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", error.networkResponse.statusCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // networkResponse is null when no HTTP reply arrived, as on a timeout
                            // or a lost connection. The dereference above then throws, and the
                            // view gets code 0.
                            RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", 0);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Both headers are rebuilt on each call from the current SERVER_KEY.
                headers.put("Authorization", SERVER_KEY);
                headers.put("Content-Type", "application/json");
                return headers;
            }


            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is decoded as UTF-8 whatever charset the response headers name, and
                    // the parsed cache headers are passed on to Volley.
                    String jsonString = new String(response.data, "UTF-8");
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }


        };


        // 15000 ms timeout with 0 retries. A reply slower than 15 s reaches the error listener as
        // a timeout with no networkResponse, giving code 0, and the request is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(request);
    }

    /**
     * Same flow, address rule and error codes as PostAction; only the timeout differs, 7000 ms
     * instead of 15000 ms.
     */
    public <T, U> void PostActionForPay(final com.teldevo.barandeh.core.IView<T> RelMaster, final String Controller, final String Action, String param, final U PostData, final Class<T> responseType) {

        final ObjectMapper FirstMapper = new ObjectMapper();
        FirstMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        String data;
        try {
            data = FirstMapper.writeValueAsString(PostData);
        } catch (Exception e) {
            e.printStackTrace();
            RelMaster.OnError("خطا در تشخیص نوع ورودی", 505);
            return;
        }


        final String theAction;
        if (!param.isEmpty()) {
            theAction = Action + "/" + param;
        } else {
            theAction = Action;
        }


        final JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, URL + Controller + "/" + theAction, data, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                setResponse(response);
                try {
                    RelMaster.OnSucceed(mapper.readValue(response, responseType));
                } catch (IOException e) {
                    e.printStackTrace();
                    RelMaster.OnError("خطا در تشخیص داده دریافتی", 506);
                    onErrorSerialize(Controller, theAction, response, e);

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        try {
                            if (error.networkResponse.statusCode == 503) {
                                MainActivity.get_global().OnRepair();
                            } else
                                RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", error.networkResponse.statusCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", 0);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", SERVER_KEY);
                headers.put("Content-Type", "application/json");
                return headers;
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


        // No retries here either, so a reply slower than 7 s ends in the error listener with code
        // 0.
        request.setRetryPolicy(new DefaultRetryPolicy(7000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(request);
    }

    /**
     * GET variant with no body: same address rule, callbacks and error codes as PostAction, but
     * without the 505 case, since nothing is serialized.
     */
    public <T> void GetAction(final com.teldevo.barandeh.core.IView<T> RelMaster, final String Controller, final String Action, String param, final Class<T> responseType) {

        final String theAction;
        if (!param.isEmpty()) {
            theAction = Action + "/" + param;
        } else {
            theAction = Action;
        }

        // StringRequest decodes the body with the charset Volley reads from the response headers,
        // unlike the POST methods, which always decode as UTF-8.
        StringRequest request = new StringRequest(Request.Method.GET, URL + Controller + "/" + theAction,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        setResponse(response);

                        try {
                            RelMaster.OnSucceed(mapper.readValue(response, responseType));
                        } catch (IOException e) {
                            e.printStackTrace();
                            RelMaster.OnError("خطا در تشخیص داده دریافتی", 506);
                            onErrorSerialize(Controller, theAction, response, e);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        try {
                            if (error.networkResponse.statusCode == 503) {
                                MainActivity.get_global().OnRepair();
                            } else
                                RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", error.networkResponse.statusCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RelMaster.OnError("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", 0);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", SERVER_KEY);
                headers.put("Content-Type", "application/json");
                // Only the GET requests add an Accept header asking for JSON.
                headers.put("Accept", "application/json");
                return headers;
            }

        };

        // 150000 ms is 150 s, ten times the PostAction timeout, again with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(150000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        QUEUE.add(request);
    }




    /**
     * Because getHeaders reads the field when it runs, the new key also applies to requests that
     * are queued but whose headers have not been read yet.
     */
    public void setSERVER_KEY(String SERVER_KEY) {
        this.SERVER_KEY = SERVER_KEY;
    }

    public String getSERVER_KEY() {
        return SERVER_KEY;
    }

    /**
     * Builds a crash report for a failed parse. ClassPath comes from the exception's first stack
     * frame with the package prefix stripped and dots turned into underscores:
     * "com.teldevo.barandeh.core.core.Presenter" becomes "core_core_Presenter". StackMethod gets one
     * "lineNumber className" line per frame.
     */
    private void onErrorSerialize(String Controller, String theAction, String response, IOException e) {

        String ClassPath = e.getStackTrace()[0].getClassName();
        String StackMethod = "";
        ClassPath = ClassPath.replace("com.teldevo.barandeh.", "");
        ClassPath = ClassPath.replace(".", "_");

        // Frames run from the throw site outward. Each line holds only the line number and class
        // name, without method names.
        for (int i = 0; i < e.getStackTrace().length; i++) {
            StackMethod += e.getStackTrace()[i].getLineNumber() + " " + e.getStackTrace()[i].getClassName() + "\n";
        }

        // The message is the fixed first line, then Controller and theAction joined by a
        // backslash, for example "shop\list/2", then the exception message.
        CrashRequest crashRequest = new CrashRequest(
                "خطا در تشخیص داده های دریافتی\n" + Controller + "\\" + theAction + "\n\n" + e.getMessage() + "\n\n",
                ClassPath + "Methods :" + StackMethod, ClassPath, response, "");

        // Crash reports are not sent for failures of the report call itself
        if (!Controller.equals("report"))
            get_global().PostAction(new com.teldevo.barandeh.core.IView<String>() {
                // Both callbacks are empty, so a failed report is dropped and cannot start another
                // report through this view. The request goes through get_global(), which need not
                // be this instance.
                @Override
                public void OnSucceed(String _result) {

                }

                @Override
                public void OnError(String _msg, int _code) {

                }
            }, "report", "crash", "", crashRequest, String.class);
    }

    /**
     * Records raw reply text in nValue's global store. While the first slot equals "", the reply
     * fills it; once that slot holds text, every later reply overwrites the second slot. Replies
     * A, B, C leave first = A and second = C.
     */
    public void setResponse(final String response) {
        if (nValue.getGlobal().getFirstResponseData().equals("")) {
            nValue.getGlobal().setFirstResponseData(response);
        } else if (!nValue.getGlobal().getFirstResponseData().equals("")) {
            nValue.getGlobal().setSecondResponseData(response);
        } else if (nValue.getGlobal().getSecondResponseData().equals("")) {
            nValue.getGlobal().setSecondResponseData(response);
        } else {
            nValue.getGlobal().setFirstResponseData(response);
        }
    }

}
