package com.raldaro.common.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A Windows-style .ini file: "[section]" lines, each followed by its "key=value" lines, with
 * section and key names matched ignoring case. Changes are made to the lines in memory, and
 * saveFile writes them all back, comments and blank lines as they were read.
 */
public class IniFile {

    private String path;
    private ArrayList lines = new ArrayList();
    private boolean changed;

    public IniFile(String path) throws IOException {
        this.path = path;
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Returns the trimmed value of the key, or "" if the section has no such key.
     */
    public String getValue(String section, String key) {
        int i = find(section, key);
        if (i < 0) {
            return "";
        }
        String line = (String) lines.get(i);
        return line.substring(line.indexOf('=') + 1).trim();
    }

    /**
     * A new key goes after the last line of its section; a new section goes at the end.
     */
    public void setValue(String section, String key, String value) {
        String line = key + "=" + value;
        int i = find(section, key);
        if (i >= 0) {
            lines.set(i, line);
        } else if (i == -1) {
            lines.add("[" + section + "]");
            lines.add(line);
        } else {
            lines.add(-1 - i, line);
        }
        changed = true;
    }

    public void deleteValue(String section, String key) {
        int i = find(section, key);
        if (i >= 0) {
            lines.remove(i);
            changed = true;
        }
    }

    public void saveFile() throws IOException {
        BufferedWriter out = new BufferedWriter(new FileWriter(path));
        try {
            for (int i = 0; i < lines.size(); i++) {
                out.write((String) lines.get(i));
                out.newLine();
            }
        } finally {
            out.close();
        }
        changed = false;
    }

    public void saveIfChanged() throws IOException {
        if (changed) {
            saveFile();
        }
    }

    /**
     * Returns the index of the key's line; if there is none, -1 when the section is missing too,
     * else -1 minus the index just after the section's last non-blank line.
     */
    private int find(String section, String key) {
        boolean inSection = false;
        int end = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = ((String) lines.get(i)).trim();
            int eq = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                inSection = line.substring(1, line.length() - 1).trim().equalsIgnoreCase(section);
            } else if (inSection && eq > 0 && line.substring(0, eq).trim().equalsIgnoreCase(key)) {
                return i;
            }
            if (inSection && line.length() > 0) {
                end = i + 1;
            }
        }
        return -1 - end;
    }
}
