/*
 * Sends authenticated JSON requests over HTTP and returns the response body as text. Both methods
 * build the same headers: an Authorization value made of a scheme, then the Base64 forms of the
 * terminal code and the signature joined by a colon, plus a date-time header. Each then sends the
 * request up to three times, stopping at the first 200 status. Every attempt closes the previous
 * client and opens a fresh default one. The body of the last attempt is returned whatever its
 * status, and any failure is rethrown as a plain Exception that keeps only the original message.
 */
package com.belravel.razer.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class HttpManager {

	private static final int HTTP_CODE_SUCCESS = 200;
	/**
	 * Caps total attempts, not extra retries: a request answered with 500 every time is sent
	 * exactly three times.
	 */
	private static final int HTTP_RETRY = 3;
	
	public HttpManager(){
		
	}
	
	public String httpPost(String urlStr, String params, String autheticationScheme, String terminalCode, String signature, 
		String xmolDatetime) throws Exception {
		String result = null;
		HttpPost post = null;
		CloseableHttpClient httpClient = null;
		HttpResponse response = null;
		BufferedReader br = null;
		InputStreamReader is = null;
		int statusCode = 0;
		int retry = 0;
		
		try {
			post = new HttpPost(urlStr);
			post.setHeader("Accept", "application/json");
			// For example, scheme "S", terminal code "ab" and signature "cd" give the header value
			// "S YWI=:Y2Q=".
			post.setHeader("Authorization", autheticationScheme +" "+ MyUtil.getBase64Encoder(terminalCode) 
				+":"+ MyUtil.getBase64Encoder(signature));
			post.setHeader("x-mol-date-time", xmolDatetime);
			
			// params is sent unchanged as a UTF-8 body marked as JSON, so callers must pass text
			// that is already serialized JSON.
			StringEntity body = new StringEntity(params, StandardCharsets.UTF_8);
			body.setContentEncoding(StandardCharsets.UTF_8.name());
			body.setContentType("application/json");
            post.setEntity(body);
            
    		// statusCode starts at 0, so the first attempt always runs; the loop ends on the first
    		// 200 or after the third attempt.
    		while(statusCode != HTTP_CODE_SUCCESS && retry < HTTP_RETRY){    			
    			if(httpClient != null){
    				httpClient.close();
    			}
    			
    			httpClient = HttpClients.createDefault();	
        		response = httpClient.execute(post);
        		
				is = new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8);
				br = new BufferedReader(is);
        		// Joining with "\n" normalises line endings and drops any trailing newline of the
        		// body.
        		result = br.lines().collect(Collectors.joining("\n"));
        		statusCode = response.getStatusLine().getStatusCode();
        		
        		System.out.println("Razer POST statusCode["+statusCode+"]. result["+result+"].");
        		
        		retry++;
    		}
		}catch(Exception e){
			// Only the message is carried over; the original exception type and stack trace are
			// lost to callers.
			throw new Exception("httpPost() - Error : "+e.getMessage());
		}finally{
			if(br != null){br.close();}
			if(is != null){is.close();}
			
			if(httpClient != null){httpClient.close();}
			if(post != null){post.releaseConnection();}
		}

		// The status code is not returned, so callers cannot tell a 200 body from the body of a
		// third failed attempt without inspecting the content.
		return result;
	}

	public String httpGet(String url, String autheticationScheme, String terminalCode, String signature, 
			String xmolDatetime) throws Exception {
		String result = null;
		BufferedReader br = null;
		InputStreamReader is = null;
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;
		int statusCode = 0;
		int retry = 0;
		 
		try {
			HttpGet get = new HttpGet(url);
			get.setHeader("Accept", "application/json");
			// Built the same way as the POST Authorization header in httpPost.
			get.setHeader("Authorization", autheticationScheme +" "+ MyUtil.getBase64Encoder(terminalCode) +":"+ MyUtil.getBase64Encoder(signature));
			get.setHeader("x-mol-date-time", xmolDatetime);
			// The request carries no body, so this header only describes form-encoded UTF-8 to the
			// server.
			get.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
					
			while (statusCode != HTTP_CODE_SUCCESS && retry < HTTP_RETRY) {
				if(httpClient != null){
					httpClient.close();
				}
				
				httpClient = HttpClients.createDefault();
				httpResponse = httpClient.execute(get);
				is = new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8);
				br = new BufferedReader(is);
				result = br.lines().collect(Collectors.joining("\n"));
				statusCode = httpResponse.getStatusLine().getStatusCode();
				
				System.out.println("RAZER GET statusCode["+ statusCode +"]. result["+ result +"]");
				
				retry++;
			}
			
		} catch (Exception e) {
			throw new Exception("httpGet() - Error : "+ e.getMessage());
		} finally {
			if(br != null){br.close();}
			if(is != null){is.close();}
			// Unlike httpPost, the response object is closed here as well as the client.
			if(httpResponse != null){httpResponse.close();}
			if(httpClient != null){httpClient.close();}
		}

		return result;
	}
}
