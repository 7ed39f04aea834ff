/*
 * Checks JsonParser.parseIatResult, which joins the first "w" of each "cw" in "ws". Text that is
 * not JSON, an object without "ws", or null each give "" rather than an exception.
 */
package com.garneno.hol.android.jkda.voice;

import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/**
 * The speech input of the consultation screens: the dictated words out of the recognizer's reply.
 */
@RunWith(StubServerRule.Runner.class)
public class JsonParserTest {

    @Test
    public void takesTheFirstCandidateOfEachWord() {
        // 头 is taken over the second candidate 投, then 疼 is added, giving 头疼.
        String json = "{\"ws\":[{\"cw\":[{\"w\":\"头\"},{\"w\":\"投\"}]},{\"cw\":[{\"w\":\"疼\"}]}]}";
        assertEquals("头疼", JsonParser.parseIatResult(json));
    }

    @Test
    public void anythingElseGivesNoText() {
        assertEquals("", JsonParser.parseIatResult("not json"));
        assertEquals("", JsonParser.parseIatResult("{}"));
        assertEquals("", JsonParser.parseIatResult(null));
    }
}
