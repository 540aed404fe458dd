package fensaro;

import weka.classifiers.Classifier;

/**
 * Wrapper for the RandomForest classifier.
 * 
 */
public class RandomForestWrapper extends ClassifierWrapper
{
    public RandomForestWrapper()
    {
        cl = null;
    }
    
    /**
     * Builds a RandomForest from the randomforest.* properties. numfeatures falls back to 0,
     * numtrees to 10, leaf.minnum to 1 and leaf.precision to 1.0; each value is passed on
     * unchanged.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        RandomForest rf = new RandomForest();
        Configuration config = Configuration.getInstance();

        //setting the parameters for the RandomForest
        
        //numfeatures: the number of attributes to select; numtrees: the number of trees to train
        int numAttributesToSelect = config.getIntProperty("randomforest.numfeatures",0);
        rf.setNumFeatures(numAttributesToSelect);
        int numTreesToTrain = config.getIntProperty("randomforest.numtrees",10);
        rf.setNumTrees(numTreesToTrain);
        
        //leafminnum: the min number of elements at a leaf node
        int leafminnum =config.getIntProperty("randomforest.leaf.minnum", 1);
        rf.setLeafMinNum(leafminnum);
        
        //leafprecision: the min precission at a leaf node
        double leafprecision = config.getDoubleProperty("randomforest.leaf.precision", 1.0);
        rf.setLeafPrecision(leafprecision);
        
        rf.setNumTrees(numTreesToTrain);
        // The seed is fixed at 1 rather than read from the configuration, so every run uses the
        // same seed.
        rf.setSeed(1);
        System.out.println(
            "RANDOMFOREST params (numattr, numtree, leafminnum, leafprecision) = "
                + numAttributesToSelect + " , " + numTreesToTrain + " , " +
                leafminnum + " , " + leafprecision);
        
        return rf;
    }

    //
    //Inherited methods...
    //
    @Override
    public String getType() {
        return "_rf";
    }    
}
