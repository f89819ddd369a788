/*
 * Reads the file bancos.config from the application directory and returns each of its lines in
 * file order as one entry; if the file is missing or unreadable, it prints the error and returns
 * whatever lines were read, possibly none.
 */
package com.galrinia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LerConexoes {

	public static List<String> conexoes (){
		List<String> schemas = new ArrayList<String>();
		FileReader arq;
		BufferedReader lerArq;
		
		try {
			arq = new FileReader(PathAplicacao.path()+ File.separator + "bancos.config");
			lerArq = new BufferedReader(arq);			 
			String linha = lerArq.readLine();		
		    // Blank lines are kept as empty entries.
		    while (linha != null) {
		       schemas.add(linha);
		       linha = lerArq.readLine();
		    }
		    arq.close();		    
		} catch (IOException e) {
			e.printStackTrace();
		}
        return schemas;
	}
}
