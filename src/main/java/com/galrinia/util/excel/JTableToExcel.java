/*
 * Lets the user pick a save location and writes a Swing table model to an .xlsx workbook through
 * ExcelExporter. The processing indicator is shown after the dialog closes and closed again on
 * every path: cancel, success or failure. Results and errors are reported in a message box.
 */
package com.galrinia.util.excel;

import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.TableModel;

public class JTableToExcel {
    
    public void exportar(final TableModel model, final JComponent componente){
        FileSystemView system = FileSystemView.getFileSystemView();
        JFileChooser fc = new JFileChooser(system.getHomeDirectory().getPath());
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // The chooser lists only .xlsx files; a name typed without that extension gets it
                // added.
                return f.getName().toLowerCase().endsWith(".xlsx");
            }
            
            @Override
            public String getDescription() {
                return "Arquivo do excel";
            }
        });
        
        
        // showSaveDialog blocks until the user confirms or cancels.
        final int STATUS = fc.showSaveDialog(componente);
        ProcessandoRotina.exibir();
        
        if (STATUS == JFileChooser.APPROVE_OPTION){
            // The extension check ignores case, so Report.XLSX is kept as is, while report becomes
            // report.xlsx in the same folder.
            final File FILE = fc.getSelectedFile().getName().toLowerCase().endsWith(".xlsx") ? fc.getSelectedFile()
                    : new File(fc.getSelectedFile().getParentFile(), fc.getSelectedFile().getName() + ".xlsx");
            OutputStream os = null;
            try{
                // FileOutputStream replaces an existing file without asking.
                os = new FileOutputStream(FILE);
                ExcelExporter ee = new ExcelExporter(model, os);
                ee.setExportToXlsx();
                ee.execute();
                // The message shows only the file name, not its folder.
                MensagemUtil.mensagemGrande("Excel salvo em "+ FILE.getAbsoluteFile().getName());
            }catch(IOException ex){
                MensagemUtil.mensagemGrande("Erro ao criar excel da tabela\n" + ex.getMessage());
            }finally{
                // os stays null when opening the file failed, so only an opened stream is closed.
                // A close error is shown rather than thrown.
                if (os != null){
                    try {
                        os.close();
                    } catch (IOException ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                }
                ProcessandoRotina.fechar();
            }
        }else{
            ProcessandoRotina.fechar();
        }
        
    }
    
    
}
