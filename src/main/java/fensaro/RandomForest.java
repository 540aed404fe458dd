package fensaro;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import weka.core.ContingencyTables;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;

/**
 * A random forest whose trees stop growing at a minimum leaf size (leafMinNum) or once the
 * majority class of a node makes up leafPrecision of it. The number of trees, the number of
 * attributes tried at a node and the seed are those of weka's RandomForest.
 */
public class RandomForest extends weka.classifiers.trees.RandomForest
{
    private int leafMinNum = 1;
    private double leafPrecision = 1.0;
    private Node[] trees;

    /**
     * A leaf when attribute is -1, otherwise instances with value <= threshold go left.
     */
    private static class Node implements Serializable
    {
        int attribute = -1;
        double threshold;
        Node left, right;
        double[] distribution;
    }

    public void setLeafMinNum(int leafMinNum)
    {
        this.leafMinNum = leafMinNum;
    }

    public void setLeafPrecision(double leafPrecision)
    {
        this.leafPrecision = leafPrecision;
    }

    /**
     * Grows each tree on a bootstrap sample drawn with the seed, so two runs give the same forest.
     */
    @Override
    public void buildClassifier(Instances data) throws Exception
    {
        Random random = new Random(getSeed());
        // 0 features means weka's rule: log2 of the number of non-class attributes, plus one.
        int numFeatures = getNumFeatures() > 0 ? getNumFeatures()
                : (int) Utils.log2(data.numAttributes() - 1) + 1;

        trees = new Node[getNumTrees()];
        for (int t = 0; t < trees.length; t++)
        {
            Instance[] sample = new Instance[data.numInstances()];
            for (int i = 0; i < sample.length; i++)
                sample[i] = data.instance(random.nextInt(sample.length));
            trees[t] = grow(sample, data, numFeatures, random);
        }
    }

    private Node grow(Instance[] insts, Instances data, int numFeatures, Random random)
    {
        Node node = new Node();
        double[] counts = new double[data.numClasses()];
        for (Instance inst : insts)
            counts[(int) inst.classValue()]++;
        node.distribution = counts.clone();
        Utils.normalize(node.distribution);

        if (insts.length < 2 * leafMinNum
                || counts[Utils.maxIndex(counts)] >= leafPrecision * insts.length)
        {
            return node;
        }

        // Picks numFeatures of the non-class attributes by a partial shuffle.
        int[] candidates = new int[data.numAttributes() - 1];
        for (int a = 0, j = 0; a < data.numAttributes(); a++)
            if (a != data.classIndex()) candidates[j++] = a;

        double parentEntropy = ContingencyTables.entropy(counts);
        double bestGain = 0;
        for (int f = 0; f < Math.min(numFeatures, candidates.length); f++)
        {
            int pick = f + random.nextInt(candidates.length - f);
            int attribute = candidates[pick];
            candidates[pick] = candidates[f];
            candidates[f] = attribute;

            Instance[] sorted = insts.clone();
            Arrays.sort(sorted, Comparator.comparingDouble(inst -> inst.value(attribute)));

            double[][] sides = { new double[counts.length], counts.clone() };
            for (int i = 0; i < sorted.length - 1; i++)
            {
                int cls = (int) sorted[i].classValue();
                sides[0][cls]++;
                sides[1][cls]--;
                double value = sorted[i].value(attribute);
                double next = sorted[i + 1].value(attribute);
                if (value == next || i + 1 < leafMinNum || sorted.length - i - 1 < leafMinNum)
                    continue;

                double gain = parentEntropy - ContingencyTables.entropyConditionedOnRows(sides);
                if (Utils.gr(gain, bestGain))
                {
                    bestGain = gain;
                    node.attribute = attribute;
                    node.threshold = (value + next) / 2;
                }
            }
        }

        if (node.attribute < 0) return node;

        int numLeft = 0;
        for (Instance inst : insts)
            if (inst.value(node.attribute) <= node.threshold) numLeft++;
        Instance[] left = new Instance[numLeft];
        Instance[] right = new Instance[insts.length - numLeft];
        for (int i = 0, l = 0, r = 0; i < insts.length; i++)
        {
            if (insts[i].value(node.attribute) <= node.threshold) left[l++] = insts[i];
            else right[r++] = insts[i];
        }
        node.left = grow(left, data, numFeatures, random);
        node.right = grow(right, data, numFeatures, random);
        return node;
    }

    /**
     * Averages the class distributions of the leaves that the instance reaches in each tree.
     */
    @Override
    public double[] distributionForInstance(Instance instance) throws Exception
    {
        double[] dist = new double[instance.numClasses()];
        for (Node node : trees)
        {
            while (node.attribute >= 0)
                node = instance.value(node.attribute) <= node.threshold ? node.left : node.right;
            for (int c = 0; c < dist.length; c++)
                dist[c] += node.distribution[c] / trees.length;
        }
        return dist;
    }
}
