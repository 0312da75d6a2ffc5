/*
 * Hands out phrases one at a time from the phrases XML resource, cycling through them. The list is
 * parsed lazily into a static field. The position of the next phrase is stored through
 * AppSettings, so the rotation continues across calls.
 */
package com.talvenix.sportsman.helpers;

import android.text.TextUtils;

import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PhraseProvider {
	public static class Phrase {
		String text, writer;
		public String getFullText() {
			if(!TextUtils.isEmpty(writer)) {
				return text+"\r\n"+writer;
			}
			else {
				return text;
			}
		}	
	}
	
	private static List<Phrase> phrases;
	
	public static Phrase nextPhrase() {
		if(phrases==null) loadPhrases();
		// If no section matches the current language, phrases stays null: null is returned, and
		// the next call parses again.
		if(phrases==null) return null;

		int index = AppSettings.getNextPhrase();
		// Wraps to the start: with 5 phrases, a stored index of 5 returns phrase 0 and stores 1.
		if(index>=phrases.size()) index=0;
		Phrase result = phrases.get(index);
		AppSettings.setNextPhrase(index+1);
		return result;
	}
	
	private static void loadPhrases() {
		try {
			XmlPullParser xpp = Program.appContext.getResources().getXml(R.xml.phrases);
			String currentLanguage = Program.getLanguage();
			
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xpp.getName();
				if (eventType == XmlPullParser.START_TAG) {
					// Only phrase tags after the start tag named by the current language are kept,
					// and parsing stops at that tag's end.
					if(currentLanguage.equals(tagName)) {
						phrases = new ArrayList<>();
					}
					else if ("phrase".equals(tagName)) {
						if (phrases == null) {
							eventType = xpp.next();
							continue;
						}
						Phrase phrase = new Phrase();
						phrase.text = xpp.getAttributeValue(null, "value");
						phrase.writer = xpp.getAttributeValue(null, "writer");
						if(!TextUtils.isEmpty(phrase.text)) phrases.add(phrase);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if(currentLanguage.equals(tagName)) return;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			phrases = null;
			e.printStackTrace();
		}
	}
}
