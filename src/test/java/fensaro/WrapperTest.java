/*
 * Runs each classifier wrapper end to end on small CSV data through Wrapper.doClassification,
 * checking the predicted labels and the saved model file. Further tests cover the chi-square
 * ranking, ARFF options, header building, base learner errors, Configuration parsing and the
 * random forest leaf settings. Files go into a TemporaryFolder. Configuration is one shared
 * instance, so set records each key's prior value and restore puts it back after every test.
 */
package fensaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WrapperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Value of each key before its first change in this test; null marks a key that was absent.
     */
    private final Map<String, String> saved = new HashMap<>();

    /** Class 1 on the grid {1,2,3}^2, class 2 on {7,8,9}^2, each point twice. */
    private static final String SEPARATED = grid(1, 3, 1) + grid(7, 9, 2) + grid(1, 3, 1) + grid(7, 9, 2);

    private static String grid(int from, int to, int cls)
    {
        StringBuilder b = new StringBuilder();
        for (int x = from; x <= to; x++)
            for (int y = from; y <= to; y++)
                b.append(x).append(',').append(y).append(',').append(cls).append('\n');
        return b.toString();
    }

    private void set(String key, String value)
    {
        Configuration config = Configuration.getInstance();
        // Only the first change is recorded, so a key set twice still returns to its pre-test
        // value.
        if (!saved.containsKey(key)) saved.put(key, config.getProperty(key));
        config.setProperty(key, value);
    }

    @After
    public void restore()
    {
        Configuration config = Configuration.getInstance();
        for (Map.Entry<String, String> e : saved.entrySet())
        {
            // A null original means the key was absent, so it is removed rather than left set for
            // later tests.
            if (e.getValue() == null) config.remove(e.getKey());
            else config.setProperty(e.getKey(), e.getValue());
        }
    }

    private String write(String name, String content) throws IOException
    {
        File f = new File(folder.getRoot(), name);
        Files.write(f.toPath(), content.getBytes());
        return f.getPath();
    }

    /** Runs the job as Wrapper.main does and returns the lines of each output file. */
    private List<List<String>> classify(ClassifierWrapper wr, String train, String... tests) throws Exception
    {
        // Training file first, then one test/output pair per test, e.g. two tests give {train,
        // test0, out0, test1, out1}.
        String[] params = new String[1 + 2 * tests.length];
        params[0] = write("train.csv", train);
        for (int i = 0; i < tests.length; i++)
        {
            params[1 + 2 * i] = write("test" + i + ".csv", tests[i]);
            params[2 + 2 * i] = new File(folder.getRoot(), "out" + i + ".txt").getPath();
        }
        Wrapper.doClassification(params, wr);

        List<List<String>> outputs = new ArrayList<>();
        for (int i = 0; i < tests.length; i++)
            outputs.add(Files.readAllLines(Paths.get(params[2 + 2 * i])));
        return outputs;
    }

    private void job(ClassifierWrapper wr) throws Exception
    {
        // 2,2, 1,3 and 3,1 lie in class 1's grid, and 8,8 and 9,7 lie in class 2's, so every
        // wrapper must output 1,2,1 and then 2,1.
        assertEquals(Arrays.asList(Arrays.asList("1", "2", "1"), Arrays.asList("2", "1")),
                classify(wr, SEPARATED, "2,2,1\n8,8,2\n1,3,1\n", "9,7,2\n3,1,1\n"));
        assertTrue(new File(folder.getRoot(), "train" + wr.getType() + ".model").isFile());
    }

    @Test
    public void knn() throws Exception
    {
        job(new KNNWrapper());
    }

    @Test
    public void libsvm() throws Exception
    {
        job(new LibSVMWrapper());
    }

    @Test
    public void dtree() throws Exception
    {
        job(new C45Wrapper());
    }

    @Test
    public void rforest() throws Exception
    {
        job(new RandomForestWrapper());
    }

    @Test
    public void ann() throws Exception
    {
        job(new ANNWrapper());
    }

    @Test
    public void aode() throws Exception
    {
        set("features.discretevalues.max", "10");
        // With the maximum at 10, the grid columns, which have six distinct values each, become
        // nominal as AODE needs.
        job(new AODEWrapper());
    }

    @Test
    public void adaboost() throws Exception
    {
        job(new AdaBoostWrapper());
    }

    @Test
    public void multiboost() throws Exception
    {
        set("multiboost.classifier", "dtree");
        job(new MultiBoostWrapper());
    }

    @Test
    public void logitboost() throws Exception
    {
        job(new LogitBoostWrapper());
    }

    @Test
    public void chiRanksTheInformativeAttributeFirst() throws Exception
    {
        // t[0] equals the class in every row while t[1] is independent of it, so the chi-square
        // ranking must put t[0] first.
        String arff = write("chi.arff", "@relation ne\n@attribute t[0] {1,2}\n@attribute t[1] {1,2}\n"
                + "@attribute value {1,2}\n@data\n1,1,1\n1,2,1\n2,1,2\n2,2,2\n1,1,1\n2,2,2\n");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The ranking is printed, not returned, so standard output is captured, and finally
        // restores it even if main throws.
        System.setOut(new PrintStream(captured));
        try
        {
            Wrapper.main(new String[] { "chi", "-i", arff });
        }
        finally
        {
            System.setOut(out);
        }
        String ranking = captured.toString().split("Ranked attributes:\n")[1];
        // The first line after the "Ranked attributes:" heading ends with the name of the
        // top-ranked attribute.
        assertTrue(ranking, ranking.split("\n")[0].endsWith("t[0]"));
    }

    @Test
    public void arffInputIsUsedAsGiven() throws Exception
    {
        set("classifier.arffinput", "true");
        String header = "@relation ne\n@attribute t[0] numeric\n@attribute value {a,b}\n@data\n";
        String[] params = { write("train.arff", header + "1,a\n2,a\n8,b\n9,b\n"),
                write("test.arff", header + "9,a\n1,b\n"), new File(folder.getRoot(), "out.txt").getPath() };
        Wrapper.doClassification(params, new KNNWrapper());
        // The test labels are a and b, but 9 lies among the b points and 1 among the a points, so
        // the predictions are b and a.
        assertEquals(Arrays.asList("b", "a"), Files.readAllLines(Paths.get(params[2])));
    }

    @Test
    public void removeArffDeletesTheConvertedFiles() throws Exception
    {
        set("classifier.removearff", "true");
        classify(new KNNWrapper(), SEPARATED, "2,2,1\n");
        assertFalse(new File(folder.getRoot(), "train.arff").exists());
        assertFalse(new File(folder.getRoot(), "test0.arff").exists());
    }

    @Test
    public void headerMakesSmallColumnsNominalAndAddsPredefinedLabels() throws Exception
    {
        set("features.discretevalues.max", "3");
        set("features.classvalue.predefinedvalues", "5,x");
        String header = Util.makeHeader(new String[] { write("a.csv", "1,10,1\n2,11,2\n"),
                write("b.csv", "1.0,12,1\n3,13,2\n"), "out.txt" });
        // Column 0 holds 1, 1.0, 2 and 3, three distinct values within the maximum of 3, so it
        // becomes nominal. Column 1 has four values and stays numeric. The class gets 1 and 2 from
        // the data plus the predefined 5.
        assertEquals("@relation ne\n\n@attribute t[0] {1,2,3}\n@attribute t[1] numeric\n"
                + "@attribute value {1,2,5}\n\n@data\n", header);
    }

    @Test
    public void unsupportedBaseClassifierThrows()
    {
        set("adaboost.classifier", "svm");
        set("multiboost.classifier", "svm");
        set("logitboost.classifier", "svm");
        // Each boosting wrapper must reject the unknown name when its classifier is created.
        assertThrows(Exception.class, () -> new AdaBoostWrapper().createClassifier());
        assertThrows(Exception.class, () -> new MultiBoostWrapper().createClassifier());
        assertThrows(Exception.class, () -> new LogitBoostWrapper().createClassifier());
    }

    @Test
    public void malformedNumbersFallBackAndBooleansIgnoreCase()
    {
        set("knn.k", "two");
        set("c45.unpruned", "TRUE");
        assertEquals(1, Configuration.getInstance().getIntProperty("knn.k", 1));
        assertTrue(Configuration.getInstance().getBooleanProperty("c45.unpruned"));
    }

    @Test
    public void leafPrecisionAndMinNumAbsorbAMinorityPoint() throws Exception
    {
        // Three class 2 points at 2.5,2.5 inside a class 1 grid, and a class 2 cluster apart.
        String train = grid(0, 5, 1) + "2.5,2.5,2\n2.5,2.5,2\n2.5,2.5,2\n" + grid(10, 12, 2);
        String test = "2.5,2.5,2\n11,11,2\n";
        // By default trees split until their leaves are pure, so the three class 2 points at
        // 2.5,2.5 keep a leaf of their own.
        assertEquals(Arrays.asList("2", "2"), classify(new RandomForestWrapper(), train, test).get(0));

        set("randomforest.leaf.precision", "0.9");
        // A node stops once 90% of it is one class. In the full data the 36 grid points plus 3
        // minority points are about 92% class 1, so the minority is absorbed.
        assertEquals(Arrays.asList("1", "2"), classify(new RandomForestWrapper(), train, test).get(0));

        set("randomforest.leaf.precision", "1.0");
        set("randomforest.leaf.minnum", "10");
        // A node under 20 instances cannot split and each side needs 10, so the three points can
        // never form their own leaf.
        assertEquals(Arrays.asList("1", "2"), classify(new RandomForestWrapper(), train, test).get(0));
    }
}
