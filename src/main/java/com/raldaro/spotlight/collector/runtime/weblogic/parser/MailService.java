/*
 * Keeps mail sessions keyed by name: a repeated name replaces the earlier session, a null name
 * makes the Hashtable throw NullPointerException, and getMailSessions returns them in no fixed
 * order.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class MailService
	{
	private Hashtable mailSessions;

	public MailService()
		{
		mailSessions = new Hashtable();
		}

	public MailSession[] getMailSessions()
		{
		MailSession[] mss = new MailSession[0];
		return (MailSession[])mailSessions.values().toArray(mss);
		}

	public void addMailSession(MailSession ms)
		{
		if(ms != null)
			mailSessions.put(ms.getName(), ms);
		}
	}
