/*
 * Converts a parameter into a File and enforces the existence, type and permission requirements
 * chosen at construction, throwing a ParseException for the first one that fails.
 */
package com.raldaro.spotlight.util.commandParser;

import java.io.File;

public class FileValidator extends Validator
{

	private boolean requireExists;
	private boolean requireNotExists;
	private boolean requireFile;
	private boolean requireDirectory;
	private boolean requireReadable;
	private boolean requireWritable;

	public FileValidator(CmdArgument anArgument, boolean aRequireExists,
			boolean aRequireNotExists, boolean aRequireFile,
			boolean aRequireDirectory, boolean aRequireReadable,
			boolean aRequireWritable)
	{
		super(anArgument);
		requireExists = aRequireExists;
		requireNotExists = aRequireNotExists;
		requireFile = aRequireFile;
		requireDirectory = aRequireDirectory;
		requireReadable = aRequireReadable;
		requireWritable = aRequireWritable;
	}

	/**
	 * Checks run in a fixed order and the first failure wins. For example, a path to a regular
	 * file, with existence and directory both required, fails with fileNotDirectory. Requiring
	 * both existence and non-existence rejects every value. Relative paths are resolved against
	 * the process working directory, as File does.
	 */
	public Object getValue(String aValue) throws ParseException
	{
		File f = new File(aValue);

		if (requireExists && !f.exists())
			throw new ParseException(arg.getCommand().getSuite(),
					"fileDoesNotExist", "File does not exist: {0}",
					new Object[]
					{ aValue });
		if (requireNotExists && f.exists())
			throw new ParseException(arg.getCommand().getSuite(), "fileExists",
					"File already exists: {0}", new Object[]
					{ aValue });
		if (requireFile && !f.isFile())
			throw new ParseException(arg.getCommand().getSuite(),
					"fileNotFile", "Value is not a file: {0}", new Object[]
					{ aValue });
		if (requireDirectory && !f.isDirectory())
			throw new ParseException(arg.getCommand().getSuite(),
					"fileNotDirectory", "Value is not a directory: {0}",
					new Object[]
					{ aValue });
		if (requireReadable && !f.canRead())
			throw new ParseException(arg.getCommand().getSuite(),
					"fileNotReadable", "File cannot be read: {0}", new Object[]
					{ aValue });
		if (requireWritable && !f.canWrite())
			throw new ParseException(arg.getCommand().getSuite(),
					"fileNotWritable", "File cannot be written: {0}",
					new Object[]
					{ aValue });
		return f;
	}
}
