package com.raldaro.spotlight.util.wildcard;

import java.util.HashMap;
import java.util.Map;

public class WildCardMatcherFactory {

	private static Map map = new HashMap();

	public WildCardMatcherFactory() {

	}

	/**
	 * Check cache to see if a matcher already exists for a particular match
	 * string. If one does, return it otherwise create a new matcher, cache it
	 * and return it.
	 * 
	 * @param match
	 *            an instance of {@link java.lang.String} representing the
	 *            pattern to match against.
	 * @return an instance of
	 *         {@link com.raldaro.spotlight.util.wildcard.WildCardMatcher}.
	 */
	public static synchronized WildCardMatcher getMatcherFor(String match) {
		// A null or empty pattern matches nothing, and a lone "*" matches everything. Neither case
		// is cached.
		if ((match == null) || (match.length() == 0)) return noMatch;

		if (match.equals("*")) return allMatch;

		WildCardMatcher result = (WildCardMatcher) map.get(match);

		if (result == null) {
			GenMatcher generator = new GenMatcher(match);

			result = generator.getInstance();

			// A pattern whose class could not be generated is cached as never-match, so generation
			// is not tried again.
			if (result == null) {
				result = noMatch;
			}

			map.put(match, result);
		}

		return result;
	}

	private static class NoMatch implements WildCardMatcher {
		public boolean match(String test) {
			return false;
		}
	};

	private static WildCardMatcher noMatch = new NoMatch();

	private static class AllMatch implements WildCardMatcher {
		public boolean match(String test) {
			return true;
		}
	};

	private static WildCardMatcher allMatch = new AllMatch();

	public static void main(String[] args) {
		String match = args[0];

		// A pattern wrapped in single quotes has its first and last characters removed. This keeps
		// a shell from expanding '*'.
		if (match.startsWith("'")) {
			match = match.substring(1, match.length() - 1);
		}

		WildCardMatcher matcher = WildCardMatcherFactory.getMatcherFor(match);

		for (int i = 1; i < args.length; i++) {
			System.out.println(args[i] + " " + matcher.match(args[i]));
		}
	}
}
