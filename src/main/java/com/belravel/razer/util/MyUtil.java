/*
 * Static helpers for parsing dates, checking strings, HMAC-SHA1 signing, Base64 encoding and
 * Triple DES CBC decryption of Base64 text. The key and IV come from CommonProperties. Calls share
 * lazily created state: the properties bean, a decrypt cipher built once from it, and an HMAC
 * instance reused while the key equals the last one given. main demonstrates signing a
 * concatenation of method, address, path, JSON body, timestamp and further fields, then
 * lowercasing and Base64-encoding the result.
 */
package com.belravel.razer.util;

import com.belravel.razer.common.CommonConstant;
import com.belravel.razer.common.CommonProperties;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public class MyUtil {
	/**
	 * hmacUtils and hmacKey form a pair: the cached HMAC instance is only valid for the key stored
	 * beside it.
	 */
	private static HmacUtils hmacUtils = null;
	private static String hmacKey = null;
	private static CommonProperties propBean = null;
	/**
	 * Built once on first decryption, so later changes to the configured key or IV are not picked
	 * up.
	 */
	private static Cipher decryptCipher = null;
	
    public static void main (String[] args){
		try {
			//calculate signature
			String signature = MyUtil.getSha1("YOUR_HMAC_KEY", "POST"+ "https://api.molreloads.com"+ "/terminal/v1/stock/initiate"+
					"{\"referenceId\":\"20170509163000888881\",\"productCode\":\"MOL100\",\"quantity\":8}"+
		           "2017-05-09T10:35:22Z"+ "0003"+ "00001");
			
	    	System.out.println("["+ signature +"]");
	    	signature = signature.toLowerCase();
		
	    	System.out.println("["+ MyUtil.getBase64Encoder(signature) +"]");
	    	System.out.println("[Mjc5ZjlhYjk4ZDQxNzlkODRkY2Q5NGJlMDEzMjc5YzRkMWYyNTJkMw==]");
	    	System.out.println(MyUtil.decryptTripleDES("xeB/YXLS1h0ddZOmNB1oNQ=="));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Date getDateFromString12hour(String datetimeString){
		// Throws a DateTimeParseException when the text does not match the 12-hour pattern;
		// LocalDateTime.from also needs both date and time fields to be present.
		LocalDateTime localDate = LocalDateTime.from(CommonConstant.FORMATTER_DATE_TIME_12.parse(datetimeString));
		// The local time is read in the JVM's default zone, so the same string gives different
		// instants on servers in different zones.
		return Date.from(localDate.atZone(ZoneId.systemDefault()).toInstant());
	}
	
	public static Date getDateFromString24hour(String datetimeString){
		LocalDateTime localDate = LocalDateTime.from(CommonConstant.FORMATTER_DATE_TIME_24.parse(datetimeString));
		return Date.from(localDate.atZone(ZoneId.systemDefault()).toInstant());
	}
	
	public static String decryptTripleDES(String secretMsg) throws Exception {
		String decryptedMsg = null;
		byte[] decryptedMessageBytes = null;
		
		try{
			// The input is Base64-decoded, decrypted with the shared cipher, and the plaintext
			// bytes are read as UTF-8.
			decryptedMessageBytes = getDecryptCipher().doFinal(convertFromBase64String(secretMsg));
			decryptedMsg = new String(decryptedMessageBytes, StandardCharsets.UTF_8);
			
		}catch(Exception e){
			// Both decoding and padding failures end here with only their message kept.
			throw new Exception("Error decryptTripleDES - "+e.getMessage());
		}
		
		return decryptedMsg;
	}

	private static byte[] convertFromBase64String(String value) {
		return DatatypeConverter.parseBase64Binary(value);
	}
	
	private static CommonProperties getPropBean(){
		if(propBean == null){
			propBean = new CommonProperties();
		}
		
		return propBean;
	}
	
	private static Cipher getDecryptCipher() throws Exception{
		// Example: a configured key of 16 Base64 characters without padding decodes to 12 bytes,
		// so the doubled text decodes to the 24 bytes Triple DES takes.
		if(decryptCipher == null){
			// key material is the configured secret key repeated twice
			SecretKeySpec secretKeySpec = new SecretKeySpec(convertFromBase64String(getPropBean().getSecretKey() + getPropBean().getSecretKey()), 
							"TripleDES");
			// The IV must decode to 8 bytes, the DES block size; init rejects other lengths with
			// InvalidAlgorithmParameterException.
			IvParameterSpec ivSpec = new IvParameterSpec(convertFromBase64String(getPropBean().getIvKey()));
			
			try {
				decryptCipher = Cipher.getInstance("TripleDES/CBC/PKCS5Padding");
				decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
			} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
				throw new Exception("Error getDecryptCipher - " + e.getMessage());
			}
		}
		
		return decryptCipher;
	}
	
	public static boolean isEmpty(String str){
		// Because getTrimStr maps null to "" and trims, null, "" and whitespace-only input all
		// count as empty.
		if(getTrimStr(str).equalsIgnoreCase("")){
			return true;
		}else{
			return false;
		}
	}
	
	public static String getTrimStr(String str){
		return (str != null ? str.trim() : "");
	}
	
	public static String getSha1(String key, String value){
		// The instance is rebuilt only when the key differs from the previous call, so alternating
		// between two keys rebuilds on every call.
		if(hmacUtils == null || !key.equals(hmacKey)){
			hmacUtils = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, key);
			hmacKey = key;
		}
		
		// For HMAC-SHA1 the hex string is 40 characters long.
		return hmacUtils.hmacHex(value);
	}
	
	public static String getBase64Encoder(String value){
		// getBytes uses the platform default charset; for example, "ab" encodes to "YWI=".
		return Base64.getEncoder().encodeToString(value.getBytes());
	}	
		
}
