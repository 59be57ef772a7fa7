/*
 * Keeps small text files in the app's private files directory: a six-line settings file of
 * key/value pairs split by "/", and a saved-articles list of "data@url" lines, newest first. Each
 * edit reads the target file, writes the result to the shared scratch file temp.txt, then deletes
 * the target and renames temp.txt onto it, so two edits must not overlap. Writer creates the
 * settings file that ReadBtn and WriteBtn expect. Writersaved and deleteall reset the list that
 * Writesave, cheker, deleterow and ReadPushsave work on.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class txthandler extends Activity{
	//File creator per initializition
	public void Writer(String filetitle,Context mContext) {
		// Creating the FileWriter replaces any existing file, so calling this resets every setting
		// to its default.
		try {
			File file = new File(mContext.getFilesDir(), filetitle);

			Log.e("FLAG ","File");
			FileWriter fileWriter = new FileWriter(file);
			

			
			// Line order fixes the indexes ReadBtn returns: push 0, quiet 1, sound 2, vibration 3,
			// start 4, stop 5.
			fileWriter.write("push/1"+"\n");
			fileWriter.write("quiet/0"+"\n");
			fileWriter.write("sound/1"+"\n");
			fileWriter.write("vibration/1"+"\n");
			
			fileWriter.write("start/22:00"+"\n");
			fileWriter.write("stop/07:00"+"\n");
			fileWriter.flush();
			fileWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//File creator per save
	public void Writersaved(String filetitle,Context mContext) {
		try {
			File file = new File(mContext.getFilesDir(), filetitle);

			FileWriter fileWriter = new FileWriter(file);
			
			Log.e("FLAG ",""+file);		

			
			// A single newline leaves an empty list; ReadPushsave then yields one row with an
			// empty title and a null URL.
			fileWriter.write("\n");
			fileWriter.flush();
			fileWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Checks if the case exist returns 1 or 0
	public int cheker(String path,String title,Context mContext){
		// Stays 0 when no line matches or when reading fails, for instance because the file does
		// not exist.
		int found=0;
		try {

			File file = new File(mContext.getFilesDir(), path);


			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;
			while((line=bfr.readLine())!=null){
				
				// Substring match, so a title that is part of a longer saved line also counts; the
				// toast shows once per matching line.
				if(line.contains(title)){
					found=1;
					Toast.makeText(mContext, "Το άρθρο εμπεριέχεται στα αποθηκευμένα", Toast.LENGTH_SHORT).show();
				}
				

			}
			bfr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;

	}

	//File writer for saved
	public void Writesave(String path, String data,String url,Context mContext){
		int i=0;
		
		statistics st = new statistics();
		st.push_saved_statistic(url);

		try {

			File file = new File(mContext.getFilesDir(), path);

			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;

			File file2 = new File(mContext.getFilesDir(), "temp.txt");

			FileOutputStream fOut = new FileOutputStream(file2,true);
			OutputStreamWriter OutputWrite = new OutputStreamWriter(fOut);

			BufferedWriter bfr2 = new BufferedWriter(OutputWrite);
			// The new entry goes first, so the list stays newest first; its text and URL are
			// joined by "@", which ReadPushsave splits on.
			bfr2.write(data+"@"+url+"\n");
			i++;

			// Keeps the new entry plus at most 20 older ones
			while((line=bfr.readLine())!=null){
				if(i<=20){
					bfr2.write(line+"\n");

					i++;
				}
			}

			bfr2.flush();
			bfr2.close();
			bfr.close();


		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so the original file is replaced by whatever temp.txt holds
		// even when the copy stopped on an exception.
		File oldFile = new File(mContext.getFilesDir(), path);
		oldFile.delete();
		File newFile = new File(mContext.getFilesDir(), "temp.txt");
		newFile.renameTo(oldFile);
	}


	// Write Button file
	public void WriteBtn(String path, String title, String data,Context mContext) {
		try {

			File file = new File(mContext.getFilesDir(), path);

			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;

			File file2 = new File(mContext.getFilesDir(), "temp.txt");
			FileOutputStream fOut = new FileOutputStream(file2);
			OutputStreamWriter OutputWrite = new OutputStreamWriter(fOut);

			BufferedWriter bfr2 = new BufferedWriter(OutputWrite);

			while((line=bfr.readLine())!=null){
				if(line.contains(title)){
					// The whole matching line is replaced, so title should carry the key and
					// separator; for title "sound/" and data "0", "sound/1" becomes "sound/0".
					String replaced = line.replace(line,title+data);
					bfr2.write(replaced+"\n");
				}
				else{
					bfr2.write(line+"\n");
				}
			}
			bfr.close();
			bfr2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		File oldFile = new File(mContext.getFilesDir(), path);
		oldFile.delete();
		File newFile = new File(mContext.getFilesDir(), "temp.txt");
		newFile.renameTo(oldFile);
	}
	//Deletes the a specific case from the txt file
	public void deleterow(String filename,String title,Context mContext){
		int found=0;
		
		statistics st = new statistics();
		st.push_deleted_statistic(title);

		try {

			File file2 = new File(mContext.getFilesDir(), filename);

			FileInputStream fIn = new FileInputStream(file2);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;

			File file = new File(mContext.getFilesDir(), "temp.txt");
			FileOutputStream fOut = new FileOutputStream(file);
			OutputStreamWriter OutputWrite = new OutputStreamWriter(fOut);

			BufferedWriter bfr2 = new BufferedWriter(OutputWrite);

			while((line=bfr.readLine())!=null){
				// Every line containing title is dropped, not only the first, and each drop shows
				// its own toast.
				if(line.contains(title)){
					found=1;
					Toast.makeText(mContext, "Η διαγραφη απο τα αποθηκευμένα άρθρα έγινε με επιτυχία.", Toast.LENGTH_SHORT).show();
					continue;
				}
				bfr2.write(line+"\n");

			}
			if(found==0){
				Toast.makeText(mContext, "Το άρθρο δεν εμπεριέχεται στα αποθηκευμένα.", Toast.LENGTH_SHORT).show();
			}
			bfr.close();
			bfr2.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		File oldFile = new File(mContext.getFilesDir(), filename);
		oldFile.delete();
		File newFile = new File(mContext.getFilesDir(), "temp.txt");
		newFile.renameTo(oldFile);

	}

	//Reads the button file and returns an array of the states of each button ex. 1 on 0 off
	public String[] ReadBtn(String path,Context mContext) {
		// Sized for the six lines Writer creates; element i holds the second "/"-separated field
		// of line i, e.g. "22:00" for "start/22:00".
		String[] array = new String[6];
		int i=0;

		try {

			File file = new File(mContext.getFilesDir(),path);
			Log.e("File directory ",""+file);
			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;
			while((line=bfr.readLine())!=null){
				String data[]=line.split("/");
				array[i]=data[1];
				i++;
			}
			bfr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
	
	//Reads the push save txt
	public String[][] ReadPushsave(String path,Context mContext,int length) {
		// Rows past the end of the file keep null in both columns.
		String[][] array = new String[length][2];
		int i=0;

		try {

			File file = new File(mContext.getFilesDir(),path);
			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader InputRead = new InputStreamReader(fIn);

			BufferedReader bfr = new BufferedReader(InputRead);
			String line;
			// At most length rows are read; a line with no "@", such as the closing empty line,
			// leaves the URL null.
			while(i<length && (line=bfr.readLine())!=null){
				String data[]=line.split("@");
				array[i][0]=data[0];
				if(data.length>1) array[i][1]=data[1];

				i++;
				
			}
			bfr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}
	// Deletes all saved files
	public void deleteall (String path,Context mContext){
		
		
		
		// Deleted before temp.txt is written; the rename then leaves a file holding one newline,
		// the same empty state Writersaved creates.
		File oldFile = new File(mContext.getFilesDir(), path);
		oldFile.delete();
		File newFile = new File(mContext.getFilesDir(), "temp.txt");
		try {
			FileWriter fileWriter = new FileWriter(newFile);
			fileWriter.write("\n");
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		newFile.renameTo(oldFile);
		Toast.makeText(mContext, "Η διαγραφή έγινε με επιτυχία.", Toast.LENGTH_SHORT).show();
		
	}
	
	
}
