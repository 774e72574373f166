/*
 * Copies an asset file, or a whole asset folder tree, into a location on disk, recursing into
 * subfolders.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
	private Context context;

	public AssetCopier(Context context) {
		this.context = context;
	}

	public boolean copyAssets(String assestDir, String DestinationDir ) throws IOException{
		AssetManager assetManager = context.getAssets();
		String[] files = assetManager.list(assestDir);
		// An empty listing means the path is treated as a single file, opened and streamed in 1 KB
		// chunks to DestinationDir, which is then a file path.
		if(files.length <= 0){
			InputStream in = null;
			FileOutputStream out = null;

			in = assetManager.open(assestDir);
			out = new FileOutputStream(new File(DestinationDir));
			//复制文件
			byte[] buffer = new byte[1024];
			int read;
			while( (read = in.read(buffer)) != -1 ){
				out.write(buffer, 0, read);
			}
			out.flush();
			in.close();
			out.close();
		}else{
			new File(DestinationDir).mkdirs();
			for(String file:files){
				// At the asset root, the child's path is its bare name, without a leading slash.
				if(assestDir == ""){
					copyAssets(file, DestinationDir+ "/" + file);
				}else{
					copyAssets(assestDir+ "/" +file, DestinationDir + "/" + file);
				}

			}
		}
		return true;
	}

}
