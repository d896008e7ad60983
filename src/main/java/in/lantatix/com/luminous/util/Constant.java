/*
 * Holds one shared constant, the base URL string for backend API calls.
 */
package in.lantatix.com.luminous.util;

public class Constant {

    public static final String BASE_API_URL = "http://backend.example/api/Apicontroll/";


}
