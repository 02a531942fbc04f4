/*
 * Sends user feedback as a multipart form in one blocking call. It builds the Retrofit client from
 * getBaseUrl, shapes each field into a text part and runs the call through checkResponse. The
 * content is stripped of characters that XML forbids before sending. Three of the fields are cut
 * to 16 characters.
 */
package com.ralrobex.spaceplus;

import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.task.BaseFeedbackTask;
import com.tcl.mig.commonframework.base.BaseApplication;
import com.tcl.mig.commonframework.log.LogSwitch;
import com.tcl.mig.commonframework.network.RetrofitClient;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackSubmitter extends BaseFeedbackTask {
	public static final String LOG_TAG = FeedbackSubmitter.class.getSimpleName();
	/**
	 * Runs synchronously on the calling thread. It returns null on a socket timeout, on any other
	 * exception, or when the response or its body is null. Only a TaskException, such as one from
	 * checkResponse, reaches the caller. The file parameter is never added to the map.
	 */
	public FeedbackResponse sendFeedback(String fbItems, String content, String contactWay, String contact, String strAppVersion,
			String androidVersion, String phoneModel, File file, String imageFlag) throws TaskException{
		RetrofitClient retrofit = new RetrofitClient(
				BaseApplication.getContext(), getBaseUrl());
		retrofit.setLogging(LogSwitch.isEnabled(), HttpLoggingInterceptor.Level.BODY);
        FeedbackApi request = retrofit.getRetrofit().create(FeedbackApi.class);

		Map<String,RequestBody> requestBodyMap=new HashMap<String,RequestBody>();
		// The "app" part is always sent as the fixed value "1". Each part is created with a null
		// media type.
		requestBodyMap.put("app",RequestBody.create(null, "1"));
		requestBodyMap.put("fbItems",RequestBody.create(null, fbItems));
		// A null content throws from length() inside stripInvalidXmlChars before any request is
		// made.
		content=stripInvalidXmlChars(content);
		requestBodyMap.put("content",RequestBody.create(null, content));
		requestBodyMap.put("contactWay",RequestBody.create(null, contactWay));
		requestBodyMap.put("contact",RequestBody.create(null, contact));
		// strAppVersion, androidVersion and phoneModel must be non-null because length() is called
		// on each. A 20-character version keeps only its first 16 characters.
		if (strAppVersion.length() > 16){
			strAppVersion = strAppVersion.substring(0, 16);
		}
		requestBodyMap.put("appVersion",RequestBody.create(null, strAppVersion));
		if (androidVersion.length() > 16){
			androidVersion = androidVersion.substring(0, 16);
		}
		requestBodyMap.put("androidVersion",RequestBody.create(null, androidVersion));
		if (phoneModel.length() > 16){
			phoneModel = phoneModel.substring(0, 16);
		}
		requestBodyMap.put("phoneModel",RequestBody.create(null, phoneModel));
		requestBodyMap.put("imageFlag",RequestBody.create(null, imageFlag));
		Call<FeedbackResponse> call = request.submitFeedback(requestBodyMap);
		try{
			Response<FeedbackResponse> response=call.execute();
			if(response!=null&&response.body()!=null){
				return (FeedbackResponse) checkResponse(response.body());
			}
		}catch(SocketTimeoutException e){
		} catch (TaskException e) {
			throw e;
		}catch (Exception e) {
		}
		
		return null;
	}

	public String stripInvalidXmlChars(String xml){
		String newxml = xml;
		int total = newxml.length();
		char c;
		int i;
		for  (i=0; i<total; i++)
		{
			c = newxml.charAt(i);
			if (!isValidXmlChar(c))
			{
				newxml = newxml.substring(0,i) + newxml.substring(i+1,total);
				// Stepping back and shrinking total makes the loop re-check the character that
				// slid into index i and stay inside the shorter string.
				i--;
				total--;
			}
		}
		return newxml;
	}
	/**
	 * Apart from tab, LF and CR, control characters fail, NUL among them. So do surrogate halves
	 * and 0xFFFE/0xFFFF.
	 */
	private static boolean isValidXmlChar(char c){
		boolean ret = false;
		if (c==0x9)
			ret = true;
		if (c==0xA)
			ret = true;
		if (c==0xD)
			ret = true;
		if (c>=0x20 && c<=0xD7FF)
			ret = true;
		if (c>=0xE000 && c<=0xFFFD)
			ret = true;
		if (c>=0x10000 && c<=0x10FFFF)
			ret = true;
		return ret;
	}
}
