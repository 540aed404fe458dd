package fensaro;

import weka.classifiers.Classifier;
import weka.classifiers.functions.LibSVM;
import weka.core.SelectedTag;

/**
 * Wrapper for the libsvm implementation of weka. cl should be prepared to evaluate...
 * 
 */
public class LibSVMWrapper extends ClassifierWrapper
{
    /**
     * Leaves cl unset; this class only supplies a classifier through createClassifier.
     */
    public LibSVMWrapper()
    {
        cl = null;
    }
    
    /**
     * Builds a LibSVM from the libsvm.* properties. Numeric properties fall back to the second
     * argument of each getter; the boolean ones and the weights string take whatever the
     * configuration returns.
     */
    @Override
    protected Classifier createClassifier() throws Exception 
    {
        LibSVM svm = new LibSVM();
        
        Configuration config = Configuration.getInstance();
        
        SelectedTag st = null;
        
        //set the param values from the config file (and be a little verbose
        //so if we had typo in the configuration file we'd still have the 
        //default values there.
        
        //the type of svm to use
        String svmtype = config.getProperty("libsvm.svmtype");
        // Names match case-insensitively. A name matching none of them leaves st null, so
        // setSVMType is skipped and the type LibSVM starts with is kept.
        if (svmtype.equalsIgnoreCase("nu-svc"))   st = new SelectedTag(LibSVM.SVMTYPE_NU_SVC, LibSVM.TAGS_SVMTYPE);
        if (svmtype.equalsIgnoreCase("c-svc"))    st = new SelectedTag(LibSVM.SVMTYPE_C_SVC,  LibSVM.TAGS_SVMTYPE);
        if (svmtype.equalsIgnoreCase("oneclass-svm")) st = new SelectedTag(LibSVM.SVMTYPE_ONE_CLASS_SVM,  LibSVM.TAGS_SVMTYPE);
        if (svmtype.equalsIgnoreCase("eps-svr"))  st = new SelectedTag(LibSVM.SVMTYPE_EPSILON_SVR,  LibSVM.TAGS_SVMTYPE);
        if (svmtype.equalsIgnoreCase("nu-svr"))   st = new SelectedTag(LibSVM.SVMTYPE_NU_SVR,  LibSVM.TAGS_SVMTYPE);
        if (st != null) svm.setSVMType(st);
        
        //the kernel type
        SelectedTag kt = null;
        String kerneltype = config.getProperty("libsvm.kernel.type");
        // Same scheme as the SVM type: an unknown kernel name keeps the starting kernel.
        if (kerneltype.equalsIgnoreCase("linear")) kt = new SelectedTag(LibSVM.KERNELTYPE_LINEAR, LibSVM.TAGS_KERNELTYPE);
        if (kerneltype.equalsIgnoreCase("poly")) kt = new SelectedTag(LibSVM.KERNELTYPE_POLYNOMIAL, LibSVM.TAGS_KERNELTYPE);
        if (kerneltype.equalsIgnoreCase("rbf")) kt = new SelectedTag(LibSVM.KERNELTYPE_RBF, LibSVM.TAGS_KERNELTYPE);
        if (kerneltype.equalsIgnoreCase("sigmoid")) kt = new SelectedTag(LibSVM.KERNELTYPE_SIGMOID, LibSVM.TAGS_KERNELTYPE);
        if (kt != null) svm.setKernelType(kt);
        
        //the smaller params
        svm.setCacheSize(config.getDoubleProperty("libsvm.cachesize", 40));
        svm.setCoef0(config.getDoubleProperty("libsvm.coef0", 0));
        svm.setCost(config.getDoubleProperty("libsvm.cost", 1.0));
        svm.setDegree(config.getIntProperty("libsvm.degree", 3));
        svm.setEps(config.getDoubleProperty("libsvm.eps", 0.001));
        svm.setGamma(config.getDoubleProperty("libsvm.gamma", 0));
        svm.setLoss(config.getDoubleProperty("libsvm.loss", 0.1));
        svm.setNormalize(config.getBooleanProperty("libsvm.normalize"));
        svm.setNu(config.getDoubleProperty("libsvm.nu", 0.5));
        svm.setProbabilityEstimates(config.getBooleanProperty("libsvm.probability.estimates"));
        svm.setShrinking(config.getBooleanProperty("libsvm.shrinking"));
        svm.setWeights(config.getProperty("libsvm.weights"));
        
        // Reads every value back from svm, so the log shows what was actually applied, including
        // the types kept after an unmatched name.
        System.out.println("LibSVM parameters:");
        System.out.println("\tlibsvm.svmtype:" + svm.getSVMType());
        System.out.println("\tlibsvm.kernel.type:" + svm.getKernelType());
        System.out.println("\tlibsvm.cachesize:" + svm.getCacheSize());
        System.out.println("\tlibsvm.coef0:" + svm.getCoef0());
        System.out.println("\tlibsvm.cost:" + svm.getCost());
        System.out.println("\tlibsvm.degree:" + svm.getDegree());
        System.out.println("\tlibsvm.eps:" + svm.getEps());
        System.out.println("\tlibsvm.gamma:" + svm.getGamma());
        System.out.println("\tlibsvm.loss:" + svm.getLoss());
        System.out.println("\tlibsvm.nu:" + svm.getNu());
        System.out.println("\tlibsvm.normalize:" + svm.getNormalize());
        System.out.println("\tlibsvm.probability.estimates:" + svm.getProbabilityEstimates());
        System.out.println("\tlibsvm.shrinking:" + svm.getShrinking());
        System.out.println("\tlibsvm.weights:" + svm.getWeights());
        System.err.println(config.getProperty("libsvm.weights"));        
        
        return svm;
    }
    
    //
    //inherited methods
    //
    @Override
    public String getType() {
        return "_libsvm";
    }

}
