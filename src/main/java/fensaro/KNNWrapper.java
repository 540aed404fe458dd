package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.lazy.IBk;

/**
 * Wrapper for the k nearest neighbour classifier (IBk) of weka.
 */
public class KNNWrapper extends ClassifierWrapper
{
    public KNNWrapper()
    {
        cl = null;
    }

    /**
     * Builds an IBk from knn.k, which falls back to 1.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        IBk knn = new IBk();
        Configuration config = Configuration.getInstance();

        int k = config.getIntProperty("knn.k", 1);

        System.out.println("KNN parameters (k = " + k + ")");

        knn.setKNN(k);

        return knn;
    }

    @Override
    public String getType() {
        return "_knn";
    }
}
