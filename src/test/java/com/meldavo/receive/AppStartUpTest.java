/*
 * Starts the full application context and posts the form parameters body and sign to
 * /notify/notifyDemo through MockMvc, then checks the reply text. The test makes a fresh RSA key
 * pair and sets its Base64 public key into AppStartUp's static publicKey field before any request.
 * It then covers four cases: a correctly signed body, a tampered body, a signature that is not
 * Base64, and an empty signature.
 */
package com.meldavo.receive;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.security.*;
import java.util.Base64;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class AppStartUpTest {

	@Autowired
	MockMvc mvc;

	String reply(String body, String sign) throws Exception {
		return mvc.perform(post("/notify/notifyDemo").param("body", body).param("sign", sign))
				.andReturn().getResponse().getContentAsString();
	}

	@Test
	void notifyDemo() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		ReflectionTestUtils.setField(AppStartUp.class, "publicKey",
				Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		// The non-ASCII character makes the signed bytes depend on the UTF-8 charset chosen here.
		signer.update("{\"id\":\"\u00e9\"}".getBytes("UTF-8"));
		String sign = Base64.getEncoder().encodeToString(signer.sign());
		assertTrue(reply("{\"id\":\"\u00e9\"}", sign).contains("\"returnCode\":\"1\""));
		// A valid signature reused over a different body must be rejected.
		assertTrue(reply("{\"id\":2}", sign).contains("sign failed"));
		assertTrue(reply("{\"id\":1}", "not*base64").contains("sign failed"));
		assertTrue(reply("{\"id\":1}", "").contains("params is empty"));
	}
}
