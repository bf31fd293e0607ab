/*
 * Callback through which a response is handed back as one string.
 */
package inc.com.wuyin.utils;

public interface OnResponseListener {
	void onResponse(String response);
}
