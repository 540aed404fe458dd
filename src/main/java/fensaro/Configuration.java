package fensaro;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The settings of weka.properties in the working directory, read once on first use.
 */
public class Configuration extends Properties
{
    private static Configuration instance = null;

    /**
     * A missing or unreadable file is reported on System.err and leaves the settings empty.
     */
    public static synchronized Configuration getInstance()
    {
        if (instance == null)
        {
            instance = new Configuration();
            try (FileInputStream in = new FileInputStream("weka.properties"))
            {
                instance.load(in);
            }
            catch (IOException e)
            {
                System.err.println("Cannot read weka.properties: " + e.getMessage());
            }
        }
        return instance;
    }

    /**
     * An absent value or one that does not parse gives defaultValue.
     */
    public int getIntProperty(String key, int defaultValue)
    {
        try
        {
            return Integer.parseInt(getProperty(key, "").trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * An absent value or one that does not parse gives defaultValue.
     */
    public double getDoubleProperty(String key, double defaultValue)
    {
        try
        {
            return Double.parseDouble(getProperty(key, "").trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    /**
     * True only for "true" in any case; false when absent.
     */
    public boolean getBooleanProperty(String key)
    {
        return getProperty(key, "").trim().equalsIgnoreCase("true");
    }
}
