/*
 * Builds a MultiBoostAB classifier from the "multiboost.*" configuration keys, echoes the chosen
 * values to standard output, then attaches a base learner. The base learner is either a decision
 * tree made by C45Wrapper or a DecisionStump. Any other value throws.
 */
package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.meta.MultiBoostAB;
import weka.classifiers.trees.DecisionStump;

public class MultiBoostWrapper extends ClassifierWrapper
{
    public MultiBoostWrapper()
    {
        cl = null;
    }
    
    @Override
    public String getType() {
        return "_mb";
    }

    @Override
    protected Classifier createClassifier() throws Exception {
        MultiBoostAB mb = new MultiBoostAB();
        Configuration config = Configuration.getInstance();

        String classifiertype = config.getProperty("multiboost.classifier");
        // Defaults apply when a key is absent: 10 iterations, 3 committees and a weight threshold
        // of 100 percent.
        int numiterations =  config.getIntProperty("multiboost.numiterations",10);
        int numcommittees = config.getIntProperty("multiboost.numcommittees", 3);
        boolean useresampling = config.getBooleanProperty("multiboost.useresampling");
        int weightthreshold = config.getIntProperty("multiboost.weightthreshold", 100);

        System.out.println(
            "MULTIBOOSTAB parameters (classifier= " + classifiertype + 
                "; numiterations = " + numiterations + 
                "; numcommittees = " + numcommittees + 
                "; useresampling= " + useresampling +
                "; weightthreshold= " + weightthreshold + "%"
            );
        
        
        //Setting the weka params
        //Setting the number of iterations
        mb.setNumIterations(numiterations);
        // Sets how many sub-committees the boosting iterations are split into.
        mb.setNumSubCmtys(numcommittees);
        mb.setUseResampling(useresampling);
        //Setting the weight threshold
        mb.setWeightThreshold(weightthreshold);
        mb.setDebug(true);
        
        //Setting the base classifier
        if (classifiertype.equalsIgnoreCase("dtree"))
        {
            // The name is matched case-insensitively. The tree comes from C45Wrapper's own
            // factory, so it gets the same configuration as a standalone "dtree" run.
            C45Wrapper c45w = new C45Wrapper();
            mb.setClassifier(c45w.createClassifier());
        }
        else if (classifiertype.equalsIgnoreCase("decisionstump"))
        {
            // DecisionStump is used with its default settings.
            DecisionStump ds = new DecisionStump();
            mb.setClassifier(ds);            
        }
        else throw new Exception("adaboost.classifier not supported!");
        
        
        
        return mb;
    }

}
