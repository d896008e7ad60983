/*
 * Sends a SOAP CreateOtp request to the mobile authentication service and returns its reply.
 * getRequestData fills the request from the user name and mobile number in static fields of
 * LoginOTPclass, plus fixed app and device values. It then hands the request to executeHTTPSE,
 * which posts it with ksoap2 and returns the response object, or null if the call fails. The last
 * request and response sit in static fields shared by all callers.
 */
package in.lantatix.com.luminous;

import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpRequestServiceAbhishek {

    public static final String URL = "http://mobile-auth.example/MobileAuthentication/service1.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String STATUS_SUCCESS = "SUCCESS"; // SUCCESS
    public static final String METHOD_CREATE_OTP = "CreateOtp";
    public static final String KEY_CODE = "Code";
    public static final String KEY_DESCRIPTION = "des";
    private static SoapObject response;
    private static SoapObject request;
    /**
     * SOAP action sent with every call from this class, fixed to CreateOtp.
     */
    static String SOAP_ACTION = NAMESPACE + METHOD_CREATE_OTP;

    public static SoapObject getRequestData(String methodName) throws IOException, Exception {
        // Permits network I/O on whatever thread calls this, including the main thread, which then
        // waits for the reply.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        request = new SoapObject(NAMESPACE, METHOD_CREATE_OTP);
        request.addProperty("App_Name", "SignatureApp");
        request.addProperty("App_Version", "2.1");
        // LoginOTPclass.username and LoginOTPclass.mobilenumber must be set before this call.
        request.addProperty("First_Name", LoginOTPclass.username);
        request.addProperty("Last_Name", "Null");
        request.addProperty("Contact",LoginOTPclass.mobilenumber);
        request.addProperty("Email", "user@mail.example.");
        request.addProperty("Sim_No", "5550100000");
        request.addProperty("Imei_No", "5550100000");
        request.addProperty("Android_Version", "2.1");
        request.addProperty("Device_Name", "Moto");
        request.addProperty("Device_Model", "G Play");
        request.addProperty("Company_IDType", "SignatureApp");
        request.addProperty("Company_IDCode", "SignatureApp");
        Log.i("REQUEST>>>>>>>>>>","" + request.toString());
        response = executeHTTPSE(request);
        return response;
    }

    public static SoapObject executeHTTPSE(SoapObject request) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Makes ksoap2 encode the body the way .NET ASMX services expect.
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(URL);
        // A failed call returns null, not the answer to an earlier one
        response = null;
        try {
            // Blocks until the service answers or the transport throws.
            transport.call(SOAP_ACTION, envelope);
            response = (SoapObject) envelope.getResponse();
            response.getProperty(KEY_CODE).toString();
            response.getProperty(KEY_DESCRIPTION).toString();
            Log.d("RESPONSE>>>>>>>>>>>", response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the response even after a caught exception. It is
            // null if the call or the cast failed before the assignment.
            return response;
        }
    }
}
