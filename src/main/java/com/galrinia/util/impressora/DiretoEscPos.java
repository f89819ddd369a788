package com.galrinia.util.impressora;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Sends raw byte sequences to a receipt printer. Each method takes its target per call: with pLoc
 * true, porta is opened as a local file or device name such as LPT1; otherwise porta is a host
 * reached over raw TCP on port 9100. Nothing stays open between calls.
 */
public class DiretoEscPos {

	/**
	 * Sends the mode sequence and then a test page, both to LPT1 on the local side.
	 */
	public static void main(String args[]){
		
		new DiretoEscPos("LPT1", true);
		ImprimeTeste("LPT1", true);
	}

	
	/** Creates a new instance of DiretoEscPos */
    public DiretoEscPos(String porta, boolean pLoc) {
      // The constructor only sends the mode sequence. It keeps no state and never throws, because
      // every exception is caught and printed.
      if(pLoc){
        try {
            FileOutputStream fos = new FileOutputStream(porta);
            // PrintWriter swallows IOExceptions, so checkError is the only place a failed write
            // shows up. Chars are encoded as ISO-8859-1, so each char up to 255 goes out as
            // a single byte.
            PrintWriter ps = new PrintWriter(new OutputStreamWriter(fos, "ISO-8859-1"));
            
            /*
       Este comando serve para setar o modo ESC-POS do gerenciador de impressoras.
       Pra algumas impressoras nao precisa desse comando pois a configuracao ja 
       deve vir por padrao no modo ESC-POS. 
       Porem se sua impressora for configurada no modo ANSI verifique o manual e 
       use o comando correspondente pra setar no modo ESC-POS como o comando abaixo. 
             */
            String setcom = "\u001D\371\65\61";
            ps.write(setcom);

            // Closing flushes the buffered bytes, and a failure during that flush sets the error
            // flag read just below.
            ps.close();


            if (!ps.checkError()) {
               System.out.println("Setar modo ESC POS.. OK");
            } else {
               System.out.println("Erro ao setar modo ESC POS");
            }
        } catch (Exception e) {
            System.out.println(e);

        }
      }else{
            try{
                                  
            // Connect failures, such as an unknown host or a refused port, end in the catch and
            // are only printed.
            Socket socket = new Socket(porta,9100);                                  
            
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1"));
            /*
       Este comando serve para setar o modo ESC-POS do gerenciador de impressoras.
       Pra algumas impressoras nao precisa desse comando pois a configuracao ja 
       deve vir por padrao no modo ESC-POS. 
       Porem se sua impressora for configurada no modo ANSI verifique o manual e 
       use o comando correspondente pra setar no modo ESC-POS como o comando abaixo. 
             */
            String setcom = "\u001D\371\65\61";
            
            writer.println(setcom);
                                  
                                  
            writer.flush();                    
            writer.close();                                  
            socket.close();
            if (!writer.checkError()) {
               System.out.println("Setar modo ESC POS.. OK");
            } else {
               System.out.println("Erro ao setar modo ESC POS");
            }
            writer.close();                                  
            socket.close();                           
   	} catch (Exception e) {
            System.out.println(e);

    	}            	              
      }                              
    }
    
    public void abrirGaveta(String porta, boolean pLoc) {
        if(pLoc) {
            try {
                FileOutputStream fos = new FileOutputStream(porta);
                PrintWriter ps = new PrintWriter(new OutputStreamWriter(fos, "ISO-8859-1"));
                
                ps.print((char)27);
                ps.print('v');
                ps.print((char)140);
                
                // Closing flushes the buffered bytes to the port.
                ps.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        
        } else {
            try {
                Socket socket = new Socket(porta,9100);                                  
            
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1"));
                                  
                writer.print((char)27);
                writer.print('v');
                writer.print((char)140);
                
                // Flush before close so the buffered bytes reach the socket.
                writer.flush();                    
                writer.close();                                  
                socket.close();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
    
    /**
     * Static, unlike the other methods, so it runs without the mode sequence the constructor
     * sends.
     */
    public static void ImprimeTeste(String porta, boolean pLoc){
    if(pLoc){
        try{
            FileOutputStream fos = new FileOutputStream(porta);
            PrintWriter ps = new PrintWriter(fos);
            
            
            
            ps.print("Teste de Impressao em modo ESC POS\n");
            ps.print("Teste de Impressao em modo ESC POS\n");
            ps.print("Teste de Impressao em modo ESC POS\n");
            ps.print("Teste de Impressao em modo ESC POS\n");
            ps.print("Teste de Impressao em modo ESC POS\n");
            
            ps.close();
        }catch(Exception ex){
            System.out.println(ex.getMessage());
        }
    
    }else{
        
        
        try{
            Socket socket = new Socket(porta,9100);                                  
            
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
            
            
            writer.println("Teste de Impressao em modo ESC POS\n");
            writer.println("Teste de Impressao em modo ESC POS\n");
            writer.println("Teste de Impressao em modo ESC POS\n");
            writer.println("Teste de Impressao em modo ESC POS\n");
            writer.println("Teste de Impressao em modo ESC POS\n");
            writer.println("Teste de Impressao em modo ESC POS\n");
            
            
            writer.flush();                    
            writer.close();                                  
            socket.close();
        }catch(Exception ex){
            System.out.println(ex.getMessage());
        }
    }
    
    }
    
    public void fullPaperCut(String porta, boolean pLoc){
    	if(pLoc){
	        try{
	            FileOutputStream fos = new FileOutputStream(porta);
	            PrintWriter ps = new PrintWriter(fos);
	             
	            // The line feeds go out before the cut sequence, so the paper advances before it
	            // is cut.
	            ps.print('\n');
	            ps.print('\n');
	            ps.print('\n');
	            ps.print('\n');
	            ps.print('\n');
	            ps.print("\u001Bi");
	             
	            ps.close();             
	        }catch(Exception ex){
	            System.out.println(ex.getMessage());
	        }
    	}else{  
	        try{
	            Socket socket = new Socket(porta,9100);                                  
	             
	            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
	             
	            writer.println('\n');
	            writer.println('\n');
	            writer.println('\n');
	            writer.println('\n');
	            writer.println('\n');             
	            writer.print("\u001Bi");
	             
	            writer.flush();
	            writer.close();           
	            socket.close();
	        }catch(Exception ex){
	            System.out.println(ex.getMessage());
	        }
    	}
    }

    
    
    public void abreGaveta (String porta, boolean pLoc){
    	if(pLoc){
	        try{
	            FileOutputStream fos = new FileOutputStream(porta);
	            // Chars are encoded as ISO-8859-1, so each char up to 255 is sent as a
	            // single byte.
	            PrintWriter ps = new PrintWriter(new OutputStreamWriter(fos, "ISO-8859-1"));
	              
	            // These three chars form one sequence and go out in this order with nothing
	            // between them.
	            ps.print((char)27);
	            ps.print('v');        
	            ps.print((char)140);          
	              
	            ps.close();
	              
	        }catch(Exception ex){
	            System.out.println(ex.getMessage());
	        }
	    }else{
	        try{
	            Socket socket = new Socket(porta,9100);                                  
	              
	            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1"));
	              
	            writer.print((char)27);
	            writer.print('v');        
	            writer.print((char)140);
	              
	            writer.flush();
	            writer.close();           
	            socket.close();
	        }catch(Exception ex){
	            System.out.println(ex.getMessage());
	        }
	    }
    }    
}
