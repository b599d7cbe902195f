/*
 * Holds six fixed arrays of drawable resource IDs and exposes them through the public list only
 * after inputPoseImage runs, so list stays empty until that call.
 */
package zallera.Adapter;

import java.util.ArrayList;

import zallera.vixx.R;

public class poseSelection {
	
	/**
	 * Each element is one whole array; calling inputPoseImage twice adds all six again, so indexes
	 * 6 to 11 would repeat 0 to 5.
	 */
	public ArrayList<Integer[]> list = new ArrayList<Integer[]>();
	
	/**
	 * Each array holds ten resource IDs read by position, so here index 0 is ken10 and index 5 is
	 * ken01.
	 */
	Integer menber1[] = { 
		
			R.drawable.ken10,
			R.drawable.ken09,
			R.drawable.ken08,
			R.drawable.ken07,
			R.drawable.ken06,
			R.drawable.ken01,
			R.drawable.ken02,
			R.drawable.ken03,
			R.drawable.ken04,
			R.drawable.ken05
			 };
	
	Integer menber2[] = {
			
			R.drawable.leo10,
			R.drawable.leo09,
			R.drawable.leo08,
			R.drawable.leo07,
			R.drawable.leo06,
			R.drawable.leo01,
			R.drawable.leo02,
			R.drawable.leo03,
			R.drawable.leo04,
			R.drawable.leo05
			 };
	Integer menber3[] = { 
			
			R.drawable.n10,
			R.drawable.n09,
			R.drawable.n08,
			R.drawable.n07,
			R.drawable.n06,
			R.drawable.n01,
			R.drawable.n02,
			R.drawable.n03,
			R.drawable.n04,
			R.drawable.n05
			 };
	
	Integer menber4[] = {
			
			R.drawable.ravi10,
			R.drawable.ravi09,
			R.drawable.ravi08,
			R.drawable.ravi07,
			R.drawable.ravi06,
			R.drawable.ravi01,
			R.drawable.ravi02,
			R.drawable.ravi03,
			R.drawable.ravi04,
			R.drawable.ravi05
			 };
	Integer menber5[] = { 
		
			R.drawable.hyuk10,
			R.drawable.hyuk09,
			R.drawable.hyuk08,
			R.drawable.hyuk07,
			R.drawable.hyuk06,
			R.drawable.hyuk01,
			R.drawable.hyuk02,
			R.drawable.hyuk03,
			R.drawable.hyuk04,
			R.drawable.hyuk05
			 };
	
	Integer menber6[] = {
		
			R.drawable.hongbin10,
			R.drawable.hongbin09,
			R.drawable.hongbin08,
			R.drawable.hongbin07,
			R.drawable.hongbin06,
			R.drawable.hongbin01,
			R.drawable.hongbin02,
			R.drawable.hongbin03,
			R.drawable.hongbin04,
			R.drawable.hongbin05
			 };
	
	/**
	 * Adds the arrays by reference, so later changes to an array show through list; index 0 gets
	 * menber1 and index 5 gets menber6.
	 */
	public void inputPoseImage(){
		list.add(menber1);
		list.add(menber2);
		list.add(menber3);
		list.add(menber4);
		list.add(menber5);
		list.add(menber6);
		
	}

}
