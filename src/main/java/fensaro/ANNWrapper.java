/*
 * Builds a weka multilayer perceptron from the ann.* settings of the shared Configuration. The
 * inherited trainClassifier calls createClassifier, trains the network and saves it under the
 * "_ann" suffix.
 */
package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.functions.MultilayerPerceptron;

/**
 * Wrapper for the multilayer perceptron of weka.
 */
public class ANNWrapper extends ClassifierWrapper
{
    public ANNWrapper()
    {
        // Stays null until trainClassifier creates and trains the network, which forecast relies
        // on having happened first.
        cl = null;
    }

    /**
     * Builds a MultilayerPerceptron from the ann.* properties: hiddenlayers falls back to "a",
     * learningrate to 0.3, momentum to 0.2 and trainingtime (epochs) to 500.
     */
    @Override
    protected Classifier createClassifier() throws Exception {
        MultilayerPerceptron ann = new MultilayerPerceptron();
        Configuration config = Configuration.getInstance();

        String hiddenlayers = config.getProperty("ann.hiddenlayers", "a");
        double learningrate = config.getDoubleProperty("ann.learningrate", 0.3);
        double momentum = config.getDoubleProperty("ann.momentum", 0.2);
        int trainingtime = config.getIntProperty("ann.trainingtime", 500);

        // Logged to standard output, so a run records the values actually used after any fallback.
        System.out.println(
            "ANN parameters (hiddenlayers = " + hiddenlayers +
                "; learningrate = " + learningrate +
                "; momentum = " + momentum +
                "; trainingtime = " + trainingtime + ")"
            );

        ann.setHiddenLayers(hiddenlayers);
        ann.setLearningRate(learningrate);
        ann.setMomentum(momentum);
        ann.setTrainingTime(trainingtime);

        return ann;
    }

    @Override
    public String getType() {
        // Appended to the training file name, e.g. train gives train_ann.model.
        return "_ann";
    }
}
