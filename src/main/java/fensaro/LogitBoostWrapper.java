package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.meta.LogitBoost;
import weka.classifiers.trees.DecisionStump;

public class LogitBoostWrapper extends ClassifierWrapper
{
    public LogitBoostWrapper()
    {
        cl = null;
    }    
    @Override
    public String getType() {
        return "_mb";
    }

    /**
     * Builds a LogitBoost from the logitboost.* properties. logitboost.classifier must be "dtree"
     * or "decisionstump" in any case; any other value, including an empty one, makes this throw.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        LogitBoost lb = new LogitBoost();
        
        Configuration config = Configuration.getInstance();

        String classifiertype = config.getProperty("logitboost.classifier");
        int numiterations =  config.getIntProperty("logitboost.numiterations",10);
        int numfolds = config.getIntProperty("logitboost.numfolds", 0);
        int numruns = config.getIntProperty("logitboost.numruns",1);
        // The fallback is the most negative finite double, so no finite likelihood threshold is
        // lower.
        double likelihood = config.getDoubleProperty("logitboost.likelihood.threshold", -Double.MAX_VALUE);
        double shrinkage = config.getDoubleProperty("logitboost.shrinkage", 1.0);
        boolean useresampling = config.getBooleanProperty("logitboost.useresampling");
        // A percentage, which is why the log line appends "%".
        int weightthreshold = config.getIntProperty("logitboost.weightthreshold", 100);

        System.out.println(
            "LOGITBOOST parameters (classifier= " + classifiertype + 
                "; numiterations = " + numiterations + 
                "; numfolds = " + numfolds + 
                "; numruns = " + numruns + 
                "; likelihood = " + likelihood + 
                "; shrinkage = " + shrinkage +
                "; useresampling= " + useresampling +
                "; weightthreshold= " + weightthreshold + "%"
            );
        
        //Setting the weka params
        //Setting the number of iterations
        lb.setNumIterations(numiterations);
        //Setting the likelihood threshold
        lb.setLikelihoodThreshold(likelihood);
        //Setting the number of runs
        lb.setNumRuns(numruns);
        //Setting the number of folds
        lb.setNumFolds(numfolds);
        //Setting the shrinkage
        lb.setShrinkage(shrinkage);        
        //Setting the use of resampling
        lb.setUseResampling(useresampling);        
        //Setting the weight threshold
        lb.setWeightThreshold(weightthreshold);
        
        
        // Debug output is always on and not configurable.
        lb.setDebug(true);
        
        //Setting the base classifier
        if (classifiertype.equalsIgnoreCase("dtree"))
        {
            // Builds the base tree through C45Wrapper so it gets the same settings as a standalone
            // "dtree" run.
            C45Wrapper c45w = new C45Wrapper();
            lb.setClassifier(c45w.createClassifier());
        }
        else if (classifiertype.equalsIgnoreCase("decisionstump"))
        {
            // The stump is used with its default settings; no property configures it.
            DecisionStump ds = new DecisionStump();
            lb.setClassifier(ds);            
        }
        else throw new Exception("adaboost.classifier not supported!");
        
        
        
        return lb;
    }    
}
