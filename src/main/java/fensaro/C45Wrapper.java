package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.trees.J48;

/**
 * Wrapper for the C4.5 decision tree (J48) of weka; also the "dtree" base learner of the
 * boosting wrappers.
 */
public class C45Wrapper extends ClassifierWrapper
{
    public C45Wrapper()
    {
        cl = null;
    }

    /**
     * Builds a J48 from the c45.* properties: confidence falls back to 0.25, minnumobj to 2, and
     * unpruned is false unless set.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        J48 j48 = new J48();
        Configuration config = Configuration.getInstance();

        double confidence = config.getDoubleProperty("c45.confidence", 0.25);
        int minnumobj = config.getIntProperty("c45.minnumobj", 2);
        boolean unpruned = config.getBooleanProperty("c45.unpruned");

        System.out.println(
            "C45 parameters (confidence = " + confidence +
                "; minnumobj = " + minnumobj +
                "; unpruned = " + unpruned + ")"
            );

        j48.setConfidenceFactor((float) confidence);
        j48.setMinNumObj(minnumobj);
        j48.setUnpruned(unpruned);

        return j48;
    }

    @Override
    public String getType() {
        return "_c45";
    }
}
