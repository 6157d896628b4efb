/*
 * Fills caller-allocated parallel arrays of Weka classifiers and their settings, pairing index i
 * of both, with fresh unbuilt classifiers. The BFuzzyClassifier variant writes exactly four KNN
 * entries with 5, 7, 9 and 11 neighbours, so its arrays need at least four slots. The two
 * multi-classifier variants size themselves to the array length and use odd neighbour counts
 * starting at 3. The DIFFERENT variant makes every entry C4.5.
 */
package teldavo.classifiers.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;

public class InsertClassifiers {

	public static void insertClassifiersKNN_BFuzzyClassifier(
			BWekaClassifier[] classifierArray,
			BWekaClassifierSettings settingsArray[]) {

		// The neighbour counts are fixed per index, so classifierArray[0] always uses 5 neighbours
		// and classifierArray[3] uses 11.
		classifierArray[0] = new BWekaClassifier();
		settingsArray[0] = new BWekaClassifierSettings(
				BWekaClassifierSettings.WEKA_KNN);
		settingsArray[0].setNoNN(5);

		classifierArray[1] = new BWekaClassifier();
		settingsArray[1] = new BWekaClassifierSettings(
				BWekaClassifierSettings.WEKA_KNN);
		settingsArray[1].setNoNN(7);

		classifierArray[2] = new BWekaClassifier();
		settingsArray[2] = new BWekaClassifierSettings(
				BWekaClassifierSettings.WEKA_KNN);
		settingsArray[2].setNoNN(9);

		classifierArray[3] = new BWekaClassifier();
		settingsArray[3] = new BWekaClassifierSettings(
				BWekaClassifierSettings.WEKA_KNN);
		settingsArray[3].setNoNN(11);
	}

	public static void insertClassifiersDIFFERENT(
			BWekaClassifier[] classifierArray,
			BWekaClassifierSettings settingsArray[]) {

		int type = BWekaClassifierSettings.WEKA_C45;
		// The loop runs over classifierArray's length, so settingsArray must be at least as long.
		for (int i = 0; i < classifierArray.length; i++) {
			classifierArray[i] = new BWekaClassifier();
			settingsArray[i] = new BWekaClassifierSettings(type);
		}

	}

	public static void insertClassifiersKNN_BMultiClassifier(
			BWekaClassifier[] classifierArray,
			BWekaClassifierSettings settingsArray[]) {

		// k rises by 2 for each entry, so an array of three gives 3, 5 and 7 neighbours.
		int k = 3;
		for (int i = 0; i < classifierArray.length; i++) {
			classifierArray[i] = new BWekaClassifier();
			settingsArray[i] = new BWekaClassifierSettings(
					BWekaClassifierSettings.WEKA_KNN);
			settingsArray[i].setNoNN(k);
			k = k + 2;

		}

	}

	public static void insertClassifiersKNN_BMultiEClassifier(
			BWekaClassifier[] classifierArray,
			BWekaClassifierSettings settingsArray[]) {

		int k = 3;

		for (int i = 0; i < classifierArray.length; i++) {
			classifierArray[i] = new BWekaClassifier();
			settingsArray[i] = new BWekaClassifierSettings(
					BWekaClassifierSettings.WEKA_KNN);
			settingsArray[i].setNoNN(k);
			k = k + 2;

		}

	}

}
