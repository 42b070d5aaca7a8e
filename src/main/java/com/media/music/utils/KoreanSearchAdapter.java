/*
 * Maps an index label to a list position through indexMap, and falls back to looser matches when
 * the exact label is absent. A Hangul query is compared with the initial consonant of each key's
 * first syllable. A hiragana query matches a katakana key spelling the same kana.
 */
package com.media.music.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.media.music.ui.base.BaseViewHolder;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Implement korean search in list
 * In this class we also match hiragana queries against katakana names
 */
public class KoreanSearchAdapter extends RecyclerView.Adapter<BaseViewHolder> {
	/**
	 * The 19 initial consonants in the order Unicode uses to compose Hangul syllables, so index n
	 * is initial number n.
	 */
	final String consonants = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	public HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	public String separator = "\n";
	
	public KoreanSearchAdapter() {
	}

	public int getPosition(String query, int defaultPosition) {
		try {
			// A missing key yields null, and unboxing it throws NullPointerException, which routes
			// into the fallback search below.
			return indexMap.get(query);
		} catch (Exception e) {
			if (containsHangul(query)) {
				String[] keys = new String[indexMap.values().size()];
				indexMap.keySet().toArray(keys);
				// HashMap order is unspecified, so when several keys share the initial, whichever
				// comes first here supplies the position.
				for (String key : keys) {
					if (containsHangul(key)) {
						char[] chars = key.toCharArray();
						int uniVal = Character.codePointAt(chars, 0) - 0xAC00;
						// Precomposed syllables are 0xAC00 + (initial*21 + vowel)*28 + final, so
						// this recovers the initial index. For example, '나' is 0xB098: 1176, /28 =
						// 42, /21 = 2, giving 'ㄴ'.
						int cho = ((uniVal - (uniVal % 28)) / 28) / 21;
						if (uniVal >= 0 && uniVal <= 0xD7A3 - 0xAC00 && consonants.substring(cho, cho + 1).equals(query)) {
							return indexMap.get(key);
						}
					}
				}
			} else if (!query.isEmpty() && isHiragana(query.charAt(0))){
				String[] keys = new String[indexMap.values().size()];
				indexMap.keySet().toArray(keys);
				// The query is converted to full-width katakana, and into hiraKana as half-width
				// katakana. A key equal to either one matches.
				String kataKana = com.mariten.kanatools.KanaConverter.convertKana(query, com.mariten.kanatools.KanaConverter.OP_ZEN_HIRA_TO_ZEN_KATA);
				String hiraKana = com.mariten.kanatools.KanaConverter.convertKana(query, com.mariten.kanatools.KanaConverter.OP_ZEN_HIRA_TO_HAN_KATA);
				for (String key : keys) {
					if (Character.UnicodeBlock.of(key.charAt(0)) == Character.UnicodeBlock.KATAKANA) {
						if (key.equals(kataKana) || key.equals(hiraKana))
							return indexMap.get(key);
					}
				}		
			}
			// -1 when no fallback matched.
			return -1;
		}
	}
	
	/**
	 * 한글 포함 여부
	 */
	public static boolean containsHangul(String value) {
		String korean = ".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*";
		Pattern p = Pattern.compile(korean);
		Matcher m = p.matcher(value);
		if (m.matches()) {
			return true;
		}

		return false;
	}
	
	private boolean isHiragana(char c) {
		return (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		return 0;
	}
}
