/*
 * Reads settings from a properties file at a fixed path and hands out each one through a getter
 * that rejects missing values with an Exception. The file is loaded lazily into the shared prop
 * object on the first getter call. Each getter then re-reads its key from that object and stores
 * it in its own field before checking it.
 */
package com.belravel.razer.common;

import com.belravel.razer.util.MyUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class CommonProperties 
{
	private static final String PROPERTIES_PATH = "/data/mol/razer.properties"; 
	private Properties prop = new Properties();
	private String razerURL;
	private String autheticationScheme;
	private String terminalCode;
	private String secretKey;
	private String ivKey;
	private int connectionTimeout;
	private int readTimeout;
	
	private Properties getProp() throws IOException
	{
		// An empty Properties triggers the load, so a file that yields no keys is opened again on
		// every later call.
		if(prop.isEmpty())
		{
			try (FileInputStream fis = new FileInputStream(PROPERTIES_PATH))
			{
				prop.load(fis);
			}
			catch (IOException e)
			{
				throw e;
			}
			
		}
		return prop;
	}
	
	public String getRazerURL() throws Exception 
	{
		razerURL = getProp().getProperty("razer.url");
		if(MyUtil.isEmpty(razerURL))
		{
			throw new Exception("Razer Url cannot be empty!");
		}
		return razerURL;
	}
	
	public String getAutheticationScheme() throws Exception 
	{
		autheticationScheme = getProp().getProperty("authetication.scheme");
		if(MyUtil.isEmpty(autheticationScheme))
		{
			throw new Exception("Authetication Scheme cannot be empty!");
		}
		return autheticationScheme;
	}
	
	public String getTerminalCode() throws Exception 
	{
		terminalCode = getProp().getProperty("terminal.code");
		if(MyUtil.isEmpty(terminalCode))
		{
			throw new Exception("Terminal Code cannot be empty!");
		}
		return terminalCode;
	}
	
	public String getSecretKey() throws Exception 
	{
		secretKey = getProp().getProperty("secret.key");
		if(MyUtil.isEmpty(secretKey))
		{
			throw new Exception("Secret Key cannot be empty!");
		}
		return secretKey;
	}
	
	public String getIvKey() throws Exception 
	{
		ivKey = getProp().getProperty("iv.key");
		if(MyUtil.isEmpty(ivKey))
		{
			throw new Exception("IV Key cannot be empty!");
		}
		return ivKey;
	}
	
	public int getConnectionTimeout() throws Exception 
	{
		// Every non-digit is stripped before parsing, so 30000ms becomes 30000. Text with no
		// digits leaves an empty string, which makes parseInt throw NumberFormatException, and a
		// value of 0 fails the check below.
		connectionTimeout =Integer.parseInt(getProp().getProperty("CONNECTION_TIMEOUT").replaceAll("\\D+",""));
		if(connectionTimeout<1)
		{
			throw new Exception("Connection Timeout cannot be empty!");
		}
		return connectionTimeout;
	}
	
	public int getReadTimeout() throws Exception 
	{
		// Uses the same stripping as the connection timeout: 15 sec becomes 15, and 0 is rejected
		// below.
		readTimeout =Integer.parseInt(getProp().getProperty("READ_TIMEOUT").replaceAll("\\D+",""));
		if(readTimeout<1)
		{
			throw new Exception("Read Timeout cannot be empty!");
		}
		return readTimeout;
	}
}
