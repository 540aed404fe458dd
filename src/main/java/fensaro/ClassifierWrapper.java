package fensaro;

import java.io.BufferedWriter;
import java.io.FileWriter;

import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.SerializationHelper;

/**
 * The base of every wrapper: a subclass supplies the configured classifier, this class trains it
 * on the training .arff and writes the predictions for each test .arff.
 */
public abstract class ClassifierWrapper
{
    protected Classifier cl;

    /**
     * Creates the classifier configured from weka.properties.
     */
    protected abstract Classifier createClassifier() throws Exception;

    /**
     * The suffix of the model file name.
     */
    public abstract String getType();

    /**
     * Trains on modelFileName.arff and saves the model to modelFileName + getType() + ".model".
     */
    public void trainClassifier(String modelFileName) throws Exception
    {
        Instances train = Util.loadFile(modelFileName + ".arff");
        cl = createClassifier();
        cl.buildClassifier(train);
        SerializationHelper.write(modelFileName + getType() + ".model", cl);
    }

    /**
     * Writes the predicted class value of each instance of modelFileName.arff to outputFile, one
     * line per instance, in file order.
     */
    public void forecast(String modelFileName, String outputFile) throws Exception
    {
        Instances test = Util.loadFile(modelFileName + ".arff");
        BufferedWriter w = new BufferedWriter(new FileWriter(outputFile));

        for (int i = 0; i < test.numInstances(); i++)
        {
            Instance inst = test.instance(i);
            inst.setClassValue(cl.classifyInstance(inst));
            w.write(inst.toString(test.classIndex()) + "\n");
        }

        w.close();
    }
}
