/*
 * Sends a SOAP VarifyOtp request with the mobile number and the OTP from LoginOTPclass and records
 * the service's answer. executeHTTPSE returns the reply object and stores its Code property as
 * text in the public verify_result, which callers read after getRequestData returns. Both are
 * reset to null first, so a failed call leaves null behind. The request and response live in
 * static fields shared by all callers.
 */
package in.lantatix.com.luminous;

import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpRequestServiceVarifyOTP
{

    public static final String URL = "http://mobile-auth.example/MobileAuthentication/service1.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String STATUS_SUCCESS = "SUCCESS"; // SUCCESS
    public static final String METHOD_VERIFY_OTP = "VarifyOtp";
    public static final String KEY_CODE = "Code";
    public static final String KEY_DESCRIPTION = "des";
    /**
     * Code property of the last successful reply, or null when the last call failed. Other classes
     * read it after calling getRequestData.
     */
    public static String verify_result;
    private static SoapObject response_v;
    private static SoapObject request;


    static String SOAP_ACTION = NAMESPACE + METHOD_VERIFY_OTP;

    public static SoapObject getRequestData(String methodName) throws IOException, Exception {
        // Permits network I/O on the calling thread; the call below blocks until the service
        // replies.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        request = new SoapObject(NAMESPACE, METHOD_VERIFY_OTP);
        request.addProperty("appname", "SignatureApp");
        // The mobile number goes in the firstname field. LoginOTPclass.mobilenumber and
        // LoginOTPclass.otp_n must be set before this call.
        request.addProperty("firstname", LoginOTPclass.mobilenumber);
        request.addProperty("lastname", "Null");
        request.addProperty("companyid", "SignatureApp");
        request.addProperty("imeinumber", "5550100000");
        request.addProperty("osversion", "2.1");
        request.addProperty("devicename", "Moto");
        request.addProperty("otp", LoginOTPclass.otp_n);

        // The request carries the OTP, so only its method name is logged
        Log.i("REQUESTvvvvvv>>>>>>>>>>","" + request.getName());

        response_v = executeHTTPSE(request);
        return response_v;
    }


    public static SoapObject executeHTTPSE(SoapObject request) {
        String code;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE transport = new HttpTransportSE(URL);
        // A failed call leaves no earlier answer or code behind
        response_v = null;
        verify_result = null;
        try {
            transport.call(SOAP_ACTION, envelope);

            response_v = (SoapObject) envelope.getResponse();

            // If reading Code throws, verify_result stays null even though response_v already
            // holds the reply.
            code = response_v.getProperty(KEY_CODE).toString();
            response_v.getProperty(KEY_DESCRIPTION).toString();
            Log.d("RESPONSEVV>>>>>>>>>>>", response_v.toString());
            verify_result = code;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returns from finally, so caught errors never reach the caller, which can only detect
            // failure through a null result or a null verify_result.
            return response_v;
        }
    }
}
