/*
 * Edits the signature from the profile screen: save returns to ModifiedDataActivity showing the
 * new text, while back after typing leaves the saved text in place.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignatureTest extends AppTest {
    @Test
    public void editedSignatureGoesBackToTheProfileAndBackKeepsIt() {
        signIn().start("ModifiedDataActivity").tap("signatureRl");
        assertEquals("SignatureActivity", host.screen());
        host.type("signatureEdit", "按时还款").tap("saveBtn");
        assertEquals("ModifiedDataActivity", host.screen());
        assertTrue(host.texts().contains("按时还款"));
        host.tap("signatureRl").type("signatureEdit", "不要").back();
        assertTrue(host.texts().contains("按时还款"));
    }
}
