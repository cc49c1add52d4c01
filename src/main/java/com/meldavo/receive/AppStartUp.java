/*
 * Runs a Spring Boot web app whose one endpoint takes a notification body and a signature, checks
 * the signature over the body's UTF-8 bytes against the embedded key, and answers with a short
 * JSON string: returnCode 1 if verified, 0 otherwise.
 */
package com.meldavo.receive;

import java.nio.charset.StandardCharsets;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The same class is both the application configuration and the request controller.
 */
@SpringBootApplication
@Controller
public class AppStartUp {
	
	/**通知验签公钥*/
    private static String publicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCjyiajomfYD80A7tN8vdeXllTiGrSdocq1nvgceicanNb8QaoNGdAPE6AMuSqnMWs40tj/XoXQmPxNrdUmclwwLJza5Aq5PNqDiFC5QLmIFtATN/n3ymqIYnw78ME8Dv5yjYJs1xk0EL6+1wlFFrylApBWKUGE2c2m2seBY+in5wIDAQAB";
    

    /***
     * 通知接口演示
     * @param body
     * @param sign
     * @return
     */
    @RequestMapping("/notify/notifyDemo")
    @ResponseBody
    public String notifyDemo(@RequestParam("body")String body,@RequestParam("sign")String sign){
    	// A null or zero-length parameter is rejected here, before any signature check is
    	// attempted.
    	if(StringUtils.isEmpty(body)||StringUtils.isEmpty(sign)) return "{\"returnCode\":\"0\",\"returnMsg\":\"params is empty\"}";
    	System.out.println("body:"+body+" sign:"+sign);
    	//验签
    	boolean verifyflag=ApmpSecurityUtil.verify(body.getBytes(StandardCharsets.UTF_8),sign, publicKey);
    	// The only success path is a passing verification.
    	if(verifyflag){
    		//返回结果
    		return "{\"returnCode\":\"1\",\"returnMsg\":\"succuess\"}";
    	}else{
    		//返回结果
    		return "{\"returnCode\":\"0\",\"returnMsg\":\"sign failed\"}";
    	}
    }
    
    public static void main(String[] args) {
		// Starts the embedded server that serves the notify mapping.
		SpringApplication.run(AppStartUp.class);
	}
}
