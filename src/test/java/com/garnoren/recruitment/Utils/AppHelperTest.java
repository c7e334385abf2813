/*
 * Pins the behaviour of AppHelper's static helpers: the repeated-tap guard keyed by an id, blank
 * checks, contact masking, distance text, comma removal, a filter against typed spaces, and login
 * status read from the stored UserToken preference. isNewClick keeps state between calls, so its
 * test depends on the order and timing of its calls.
 */
package com.garnoren.recruitment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnoren.common.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void aRepeatedTapOnTheSameViewIsDropped() throws Exception {
        // The same id is refused right away, while a different id is accepted. After 510 ms the
        // same id passes again, so the guard's window is no longer than that.
        assertTrue(AppHelper.isNewClick(1));
        assertFalse(AppHelper.isNewClick(1));
        assertTrue(AppHelper.isNewClick(2));
        Thread.sleep(510);
        assertTrue(AppHelper.isNewClick(2));
    }

    @Test
    public void blankCoversNullSpacesAndTheWordNull() {
        assertTrue(AppHelper.isBlank(null));
        assertTrue(AppHelper.isBlank("   "));
        // Surrounding spaces are trimmed and the word null is matched regardless of case, while
        // the prefix nul is not blank.
        assertTrue(AppHelper.isBlank(" Null "));
        assertFalse(AppHelper.isBlank("nul"));
    }

    @Test
    public void contactsAreMasked() {
        // A phone number keeps three leading and four trailing digits. An email keeps up to three
        // name characters before four asterisks, so a two-character name loses both; the short
        // 1234 comes back unchanged and null gives an empty string.
        assertEquals("138****0001", AppHelper.maskContact("13800000001"));
        assertEquals("abc****@mail.com", AppHelper.maskContact("abcdef@mail.com"));
        assertEquals("****@mail.com", AppHelper.maskContact("ab@mail.com"));
        assertEquals("1234", AppHelper.maskContact("1234"));
        assertEquals("", AppHelper.maskContact(null));
    }

    @Test
    public void distancesSwitchToKilometresAboveOneThousandMetres() {
        // Only values above 1000 switch to km with two decimals. 1000 stays in metres, and 999.9
        // is cut to 999 rather than rounded up.
        assertEquals("距离: 1.50km", AppHelper.formatDistance(1500));
        assertEquals("距离: 1000m", AppHelper.formatDistance(1000));
        assertEquals("距离: 999m", AppHelper.formatDistance(999.9));
    }

    @Test
    public void commasAreRemovedAndEmptyPiecesSkipped() {
        // Doubled separators leave empty pieces, which add nothing to the joined result.
        assertEquals("广东省深圳市宝安区", AppHelper.removeCommas("广东省,深圳市,,宝安区", ","));
    }

    @Test
    public void aTypedSpaceIsDroppedAsPlainOrSpannedText() {
        android.widget.EditText field = new android.widget.EditText(RuntimeEnvironment.getApplication());
        AppHelper.disableSpaceInput(field);
        // A lone space is rejected whether plain or spanned, yet the appended a b keeps its inner
        // space.
        field.append(" ");
        field.append(new android.text.SpannableString(" "));
        field.append("a b");
        assertEquals("a b", field.getText().toString());
    }

    @Test
    public void loggedInMeansAStoredToken() {
        assertFalse(AppHelper.isLoggedIn());
        PrefsUtils.save(RuntimeEnvironment.getApplication(), "UserToken", "abc");
        assertTrue(AppHelper.isLoggedIn());
        // Clearing the preferences logs out again, so the stored token does not outlive this test.
        PrefsUtils.clear(RuntimeEnvironment.getApplication());
        assertFalse(AppHelper.isLoggedIn());
    }
}
