/*
 * Configures weka's AdaBoostM1 from the adaboost.* settings and a named base learner, and
 * ClassifierWrapper trains it and saves it as a "_ab" model. The boosting options are set first
 * and the base learner last; an unknown learner name throws during creation, before any training.
 */
package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.meta.AdaBoostM1;
import weka.classifiers.trees.DecisionStump;

public class AdaBoostWrapper extends ClassifierWrapper
{
    public AdaBoostWrapper()
    {
        cl = null;
    }

    @Override
    public String getType() {
        return "_ab";
    }

    /**
     * Builds an AdaBoostM1 from the adaboost.* properties. The base learner choice works as in
     * MultiBoostWrapper: "dtree" or "decisionstump", otherwise an exception.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        AdaBoostM1 ab = new AdaBoostM1();
        Configuration config = Configuration.getInstance();

        String classifiertype = config.getProperty("adaboost.classifier");
        int numiterations = config.getIntProperty("adaboost.numiterations", 10);
        // False unless the value is "true" in any case, so reweighting rather than resampling is
        // the default.
        boolean useresampling = config.getBooleanProperty("adaboost.useresampling");
        // A percentage of the weight mass; 100 is weka's default.
        int weightthreshold = config.getIntProperty("adaboost.weightthreshold", 100);

        System.out.println(
            "ADABOOSTM1 parameters (classifier= " + classifiertype +
                "; numiterations = " + numiterations +
                "; useresampling= " + useresampling +
                "; weightthreshold= " + weightthreshold + "%"
            );

        ab.setNumIterations(numiterations);
        ab.setUseResampling(useresampling);
        ab.setWeightThreshold(weightthreshold);
        ab.setDebug(true);

        //Setting the base classifier
        if (classifiertype.equalsIgnoreCase("dtree"))
        {
            // A fresh C45Wrapper only supplies its configured J48 here, so the c45.* settings
            // shape each boosted tree.
            ab.setClassifier(new C45Wrapper().createClassifier());
        }
        else if (classifiertype.equalsIgnoreCase("decisionstump"))
        {
            ab.setClassifier(new DecisionStump());
        }
        else throw new Exception("adaboost.classifier not supported!");

        return ab;
    }
}
