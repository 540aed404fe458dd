package fensaro;

import java.io.File;

import weka.attributeSelection.ChiSquaredAttributeEval;

public class Wrapper 
{

    /**
     * Executes the method defined by the method name. The params:
     *  /path/to/train input /path/to/test1_input /path/to/test1_output [.../to/test2_input ...path/to/test2_output ...]
     *
     * @param params The parameters passed; at least the /path/to/train_input.txt for loading
     */
    public static void doClassification(String[] params, ClassifierWrapper wr) 
            throws Exception
    {
        String fileName;
        String modelFileName;
        
        //at least the training file must be presented as param
        if (params.length >= 3)
        {
            fileName = params[0];

            int dotPos = fileName.lastIndexOf(".");
            if (dotPos < 1)
            {
                modelFileName = fileName;
            }
            else 
            {
                modelFileName  = fileName.substring(0, dotPos);
            }

            //load the file; the decider should be attached to the param list
            //first, create the name of the temporary file with the arrf format

            Configuration config = Configuration.getInstance();
            String header = "";

            // When true, no header is built and no file is converted. The wrapper still receives
            // the base names computed here.
            boolean arffinput = config.getBooleanProperty("classifier.arffinput");
            
            // One header is built from the training and all test inputs and reused for every file,
            // so all generated .arff files share the same attribute value sets.
            if (!arffinput)
            {
                //Making the header string; which contains the headers
                header = Util.makeHeader(params);
                //making the train arrf
                Util.makeArff(params[0], modelFileName + ".arff", header);
            }
            else
            {
                System.out.println("Input format set to .arff in weka.properties!");
            }
            
            //First train
            wr.trainClassifier(modelFileName);            

            // Deletes only .arff files this method created, and only after training has used them.
            boolean removeArff = config.getBooleanProperty("classifier.removearff");

            if (removeArff && !arffinput)
            {
                File arff = new File(modelFileName+".arff");
                if (arff.isFile()) 
                {
                    arff.delete();
                }
            }

            //Then test as many time as many test pairs we have
            for (int i = 1; i < (params.length - 1); i = i + 2)
            {
                // Walks the odd indices: params[i] is a test input and params[i+1] its output
                // file. An unpaired trailing argument is ignored because the loop stops before the
                // last index.
                fileName = params[i];
                dotPos = fileName.lastIndexOf(".");
                if (dotPos < 1)
                {
                    modelFileName = fileName;
                }
                else
                {
                    modelFileName  = fileName.substring(0, dotPos);
                }
                
                if (!arffinput)
                {
                    Util.makeArff(params[i], modelFileName + ".arff", header);
                }
                
                //the last step: forecast, params[i+1] is the output file
                wr.forecast(modelFileName, params[i+1]);

                // The property is read again on each pass rather than reused from the training
                // step.
                removeArff = config.getBooleanProperty("classifier.removearff");
                if (removeArff && !arffinput)
                {
                    File arff = new File(modelFileName+".arff");
                    if (arff.isFile())
                    {
                        arff.delete();
                    }
                }
            }
        }
        else
        {
            System.err.println("Parameters needed \"trainfile testfile outputfile [testfile2 outputfile2 ...]\"");
            System.exit(0);
        }
    }

    
    /**
     * Executes a java class that calls the classifiers etc. The first argument
     * is the name of the element (knn, svm) and the next arguments are
     * passed to the specified object.
     * @param args The name of the object (libsvm, chi) and params
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception
    {
        // Exits before args[0] is read, so an empty argument list never reaches the dispatch.
        if (args.length == 0) 
        {
            System.err.println("At least one parameter needed (the name of the method to invoke)");
            System.exit(0);
        }

        //The method to invoke; clean behaviour should be implemented....
        String methodToInvoke = args[0];
        // Copies the arguments without the method name; the index shifts down by one.
        String[] params = new String[args.length - 1];

        for (int i = 0; i<params.length; i++)
        {
            params[i] = args[i+1];
        }

        //Decision should be somehow attached to a list of classes...
        if (methodToInvoke.equalsIgnoreCase("knn"))
        {
            KNNWrapper wr = new KNNWrapper();
            doClassification(params, wr);
        }        
        else
        {
            if (methodToInvoke.equalsIgnoreCase("libsvm"))
            {
                LibSVMWrapper wr = new LibSVMWrapper();
                doClassification(params, wr);
            }
            else
            {
                if (methodToInvoke.equalsIgnoreCase("dtree"))
                {
                    C45Wrapper wr = new C45Wrapper();
                    doClassification(params, wr);
                }
                else if (methodToInvoke.equalsIgnoreCase("rforest"))
                {
                    RandomForestWrapper wr = new RandomForestWrapper();
                    doClassification(params, wr);
                }
                else if (methodToInvoke.equalsIgnoreCase("ann"))
                {
                    ANNWrapper wr = new ANNWrapper();
                    doClassification(params, wr);
                }
                else if (methodToInvoke.equalsIgnoreCase("aode"))
                {
                    AODEWrapper wr = new AODEWrapper();
                    doClassification(params, wr);
                }
                else if (methodToInvoke.equalsIgnoreCase("adaboost"))
                {
                    AdaBoostWrapper wr = new AdaBoostWrapper();
                    doClassification(params, wr);
                }                
                else if (methodToInvoke.equalsIgnoreCase("multiboost"))
                {
                    MultiBoostWrapper wr = new MultiBoostWrapper();
                    doClassification(params, wr);
                }                
                else if (methodToInvoke.equalsIgnoreCase("logitboost"))
                {
                    LogitBoostWrapper wr = new LogitBoostWrapper();
                    doClassification(params, wr);
                }                
                else if (methodToInvoke.equalsIgnoreCase("chi"))
                {
                    // "chi" hands the params straight to ChiSquaredAttributeEval.main. This
                    // bypasses doClassification, so the three-argument check does not apply.
                    ChiSquaredAttributeEval.main(params);
                }
                else System.err.println(
                        "Unsupported method! \n\n\t Currently supported: \n"
                        + "\t\t - knn\n\t\t - libsvm\n"
                        + "\t\t - dtree\n\t\t - rforest\n\t\t - ann\n\t\t - aode\n"
                        + "\t\t - adaboost\n\t\t - multiboost\n\t\t - logitboost\n"
                        + "\t\t - chi");
            }
        }

    }
    

}
