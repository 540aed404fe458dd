package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.bayes.AODE;

/**
 * Wrapper for the AODE classifier of weka, which takes nominal attributes only (see
 * features.discretevalues.max).
 */
public class AODEWrapper extends ClassifierWrapper
{
    public AODEWrapper()
    {
        cl = null;
    }

    /**
     * Builds an AODE from aode.frequencylimit, which falls back to 1.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        AODE aode = new AODE();
        Configuration config = Configuration.getInstance();

        int frequencylimit = config.getIntProperty("aode.frequencylimit", 1);

        System.out.println("AODE parameters (frequencylimit = " + frequencylimit + ")");

        aode.setFrequencyLimit(frequencylimit);

        return aode;
    }

    @Override
    public String getType() {
        return "_aode";
    }
}
