package com.raldaro.spotlight.util.wildcard;

/**
 * Interface defining a wildcard matcher.
 */
public interface WildCardMatcher {
	/**
	 * Matches the test string against the contained pattern.
	 * 
	 * @param test
	 *            the test String to match against the contained pattern.
	 * 
	 * @return true if test matches otherwise false.
	 */
	public boolean match(String test);
}
