package fensaro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.TreeMap;
import java.util.Vector;

import weka.core.Instances;

public class Util 
{
    /**
     * Splits on any single character contained in delim and trims each token. Adjacent delimiters
     * yield empty tokens, but an empty last token is dropped: "1, 2,,3," gives ["1","2","","3"].
     * An empty str gives an empty Vector.
     */
    public static Vector tokenize(String str, String delim)
    {
        Vector result = new Vector();

        StringBuffer tok = new StringBuffer();

        for (int i=0; i<str.length(); i++)
        {
            if (delim.indexOf(str.charAt(i)) == -1)
            {
                tok.append(str.charAt(i));
            }
            else
            {
                result.add(tok.toString().trim());
                tok = new StringBuffer();
            }
        }

        String lasttok = tok.toString();
        if (lasttok.length() > 0) result.add(lasttok.trim());

        return result;
    }


    /**
     * An empty token makes Integer.parseInt throw NumberFormatException, so "1,,2" fails.
     */
    public static int[] tokenizeIntArray(String str, String delim)
    {
        Vector tokens = tokenize(str, delim);

        int result[] = new int[tokens.size()];

        for (int i=0; i<tokens.size(); i++)
        {
            result[i] = Integer.parseInt((String) tokens.get(i));
        }

        return result;
    }

    /**
     * An empty or non-numeric token makes Double.parseDouble throw NumberFormatException.
     */
    public static double[] tokenizeDoubleArray(String str, String delim)
    {
        Vector tokens = tokenize(str, delim);

        double result[] = new double[tokens.size()];

        for (int i=0; i<tokens.size(); i++)
        {
            result[i] = Double.parseDouble((String) tokens.get(i));
        }

        return result;
    }


    /**
     * Makes the arff header line for the input files
     * @param params The param list: the train and test file names
     * @return The header string pressed back.
     */
    public static String makeHeader(String[] params)
    {
        int i=0;
        String header ="";

        TreeMap vals[]=null;
        int lineno=0;
        Configuration config = Configuration.getInstance();
        int maxdiscretevalues = config.getIntProperty("features.discretevalues.max", 0);
        Vector predefinedlabels = tokenize(config.getProperty("features.classvalue.predefinedvalues", ""), ",");

        while (i < params.length)
        {
            try (BufferedReader r = new BufferedReader(new FileReader(params[i])))
            {
                System.out.println("Processing file: " + params[i]);

                lineno =0;

                //First line if this is the first file
                if (i == 0)
		{
		    // The first line of the training file is data, not a header. It fixes the column count
		    // and is recorded like every other row.
		    String line = r.readLine();
		    lineno++;
		    Vector v = tokenize(line, ",");

		    if (vals == null)
		    {
			vals = new TreeMap[v.size()];
			for (int j=0; j<v.size(); j++)
			{
			    vals[j] = new TreeMap();
			    vals[j].put(new Double((String) v.elementAt(j)),
                                    v.elementAt(j));
			}
		    }
		}

		String line;
		while ((line = r.readLine()) != null)
		{
                    lineno++;
		    Vector v = tokenize(line, ",");

		    for (int j=0; j<v.size(); j++)
		    {
			// Keeps the first spelling seen for a numeric value, so "1" and "1.0" collapse into
			// one entry.
			if (!vals[j].containsKey(new Double((String) v.elementAt(j))))
			    vals[j].put(new Double((String) v.elementAt(j)),
					v.elementAt(j));
		    }
		}
            }
            catch (Exception e)
            {
                // Any failure ends reading of this file only. Values gathered before the failing
                // line stay, and the next file is still processed. A training file that gives no
                // values at all ends the run, as no header can be made.
                System.err.println("error in \"" + params[i] + "\" at line " + lineno + " !");
                e.printStackTrace();
                if (vals == null) System.exit(1);
            }

            // Steps 0 -> 1, then by two. For [train, t1, o1, t2, o2] this reads indices 0, 1 and
            // 3.
            if (i<1) i++;
            else
            {
                i+=2; //we skip the output files
            }
        }

	//print out the values
	header+= "@relation ne\n\n";

        // Covers every column except the last, which is the class and is written separately below.
        for (i=0; i<vals.length-1; i++)
	{
            // A column with at most features.discretevalues.max distinct values becomes nominal;
            // otherwise it is numeric. With the default 0 every column here is numeric, since each
            // holds at least one value.
            if (vals[i].size() <= maxdiscretevalues)
            {
                String towrite = "@attribute t["+i+"] {";
                // Taking firstKey repeatedly lists values in ascending numeric order and empties
                // the map.
                while (vals[i].size() > 0)
                {
                    Object key = vals[i].firstKey();
                    towrite += vals[i].remove(key);
                    if (vals[i].size()>0) towrite += ",";
                }

                towrite += "}\n";
                header += towrite;
            } else
                header+= "@attribute t["+i+"] numeric\n";
	}

	//The last att (the class value) is always written as a nominal set
        //add the predefined labels
        for (Object prelabel : predefinedlabels)
        {
            // Predefined labels join the class set even if no file contains them. Labels that are
            // not numeric are skipped, because keys must be Doubles.
            try
            {
                Double d = new Double((String)prelabel);
                vals[vals.length-1].put(d, prelabel);
            }
            catch (NumberFormatException ex)
            {
            }
        }

	String towrite = "@attribute value {";
	while (vals[vals.length-1].size() > 0)
	{
	    Object key = vals[vals.length-1].firstKey();

	    towrite+= vals[vals.length-1].remove(key);
	    if (vals[vals.length-1].size()>0) towrite+=",";
	}
	towrite+="}\n";

	header+=towrite;


	header+="\n@data\n";

        return header;
    }


    /**
     * Makes a .arrf from a .csv file
     * @param in The name of the .csv file
     * @param out The name of the output (arrf) file
     * @param header The header for the file
     */
    public static void makeArff(String in, String out, String header)
    {
        try
        {
            BufferedReader r = new BufferedReader(new FileReader(in));
            BufferedWriter w = new BufferedWriter(new FileWriter(out));

            Configuration.getInstance();

            w.write(header);


            r.close();
            r = new BufferedReader(new FileReader(in));
            String line;
            while ((line = r.readLine()) != null)
            {
                w.write(line + "\n");
            }

            r.close(); r = null;

            w.close();
        }
        catch (IOException e)
        {
            System.err.println("I/O hiba");
            System.exit(1);
        }
    }


    /**
     * Loads a .arff into an Instance object
     * @param file The name of the file
     * @return The Instance object with the content of the file
     * @throws java.lang.Exception
     */
    public static Instances loadFile(String file) throws Exception 
    {
        Instances   trainData = null;
        Reader      reader;

        //open the arff file
        reader = new BufferedReader(new FileReader( new File(file)));

        try
        {
            trainData = new Instances(reader);
            // The class is the last attribute, matching the layout written by makeHeader.
            trainData.setClassIndex(trainData.numAttributes() - 1);
        }
        finally 
        {
            reader.close();
            reader = null;
        }

        return trainData;
    }


    /**
     * Pushes a value at the end of an int []
     * @param value The value to push in the end
     * @param pattern The int[] where push
     */
    public static void pushvalue(int value, int pattern[])
    {
        // Shifts left, dropping pattern[0]; the length stays the same. Pushing 4 onto [1,2,3]
        // gives [2,3,4]. An empty array throws ArrayIndexOutOfBoundsException.
        for (int i=0; i<pattern.length-1; i++)
            pattern[i] = pattern[i+1];
        pattern[pattern.length-1] = value;
    }


    /**
     * Makes the one-hot code from int class ids: 0 -> 1000, 1 -> 0100 (upperLimit 3)
     * @param value The int value
     * @param upperLimit The largest value; the code has upperLimit+1 elements
     * @return The unarycode (int []) for that value, or null if upperLimit is negative
     */
    public static int[] unarycode(int value, int upperLimit)
    {
        // A value outside 0..upperLimit gives all zeros. value 2 with upperLimit 3 gives
        // [0,0,1,0].
        if (upperLimit < 0) return null;

        int ret[] = new int[upperLimit+1];

        for (int i=0; i<=upperLimit; i++)
            ret[i] = (value==i ? 1 : 0);

        return ret;
    }
    
}
