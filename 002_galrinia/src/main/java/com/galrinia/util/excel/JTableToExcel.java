/*
 * Exports any TableModel to a workbook file the user picks. A save dialog opens at the home
 * directory, the chosen name is given the .xlsx suffix, and ExcelExporter writes the model in xlsx
 * mode to a FileOutputStream. Success and failure are shown through MensagemUtil dialogs; nothing
 * is thrown to the caller.
 */
package com.galrinia.util.excel;

import com.galrinia.util.MensagemUtil;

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

    public void exportar(TableModel model, JComponent componente) {

        FileSystemView system = FileSystemView.getFileSystemView();
        JFileChooser fc = new JFileChooser(system.getHomeDirectory().getPath());
        // The filter only limits what the dialog lists. A name without the workbook extension
        // gets it added.
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.getName().toLowerCase().endsWith(".xlsx");
            }

            @Override
            public String getDescription() {
                return "Arquivo do excel";
            }
        });
        // The dialog is modal. Cancel or a dialog error skips the whole block, so no file is
        // touched.
        int status = fc.showSaveDialog(componente);

        if (status == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (!file.getName().toLowerCase().endsWith(".xlsx")) {
                // Example: "relatorio" in /home/u becomes /home/u/relatorio.xlsx. "Dados.XLSX" is
                // kept as it is because the check ignores case.
                file = new File(file.getParentFile(), file.getName() + ".xlsx");
            }
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                ExcelExporter ee = new ExcelExporter(model, os);
                ee.setExportToXlsx();
                ee.execute();
                // The message shows only the file name, not its folder.
                MensagemUtil.mensagemGrande("Excel salvo em " + file.getAbsoluteFile().getName());
            } catch (IOException ex) {
                MensagemUtil.mensagemGrande("Erro ao criar excel da tabela\n" + ex.getMessage());
            } finally {
                // os stays null when opening the file failed. Otherwise the stream is closed on
                // both the success path and the error path.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                }
            }
        }
    }

}
