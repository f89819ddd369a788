/*
 * Lists incoming NF-e XML entries in a table and lets the user pick one to import. A caller gets
 * the single shared dialog through getInstancia, fills the table with setarDados and shows it.
 * Pressing Enter on the table or clicking the button runs importar, which reads the selected row,
 * closes the dialog and passes the entry to the receiving-items form. Closing, by import or by
 * Escape, clears the shared reference, so the next getInstancia builds a fresh dialog instead of
 * reusing the disposed one.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.NotaFiscalEntradaXML;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaXMLPastaEntrada extends javax.swing.JDialog {

    /**
     * Resolver the table model uses to read the NotaFiscalEntradaXML properties named in the
     * column mapping below.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(NotaFiscalEntradaXML.class);
    /**
     * Each "property:HEADER" pair becomes one column in that order: column 0 is the key, 1 the
     * issuer, 2 the number and 3 the year-month. The width settings in the constructor address
     * columns by these indexes, so reordering this string also changes which column gets which
     * width.
     */
    public final ObjectTableModel<NotaFiscalEntradaXML> tableModel = new ObjectTableModel<>(resolver, 
                "nome:CHAVE,cnpjEmissor:EMISSOR,numeroNFe:NÚMERO,anoMeEmissao:ANO_MES");

    List<NotaFiscalEntradaXML> notasXML = new LinkedList<>();
    public Cliente clienteSelecionado;
    public static BigDecimal VALOR_TROCO_RECEBIMENTO = BigDecimal.ZERO;
    public static BigDecimal descontoConta = BigDecimal.ZERO;
    
    /**
     * Lazily created shared instance, set back to null by fechar so a closed dialog is never
     * handed out again.
     */
    private static FormPesquisaXMLPastaEntrada formPesquisaNotaFiscalEntradaXML;
    private JDialog janela;
    
    public FormPesquisaXMLPastaEntrada() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog wherever
        // focus is inside it. This matters because the window is undecorated and does nothing on a
        // close request.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the preferred widths set below are kept as given instead of being
        // stretched or shrunk to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // One renderer covers Long, Integer and the Object fallback, so every column class the
        // model reports is drawn the same way.
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tableModel.setColEditable(0, true);
        // Installing the model rebuilds the column model, so the widths must be set after this
        // call. Set earlier, they would apply to the placeholder columns from initComponents and
        // be lost.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        
        // The folder is read once here, so a later change to the configured folder shows only in a
        // dialog built after it.
        txtDiretorio.setText("Pasta XML : " + FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada());
    }

    /**
     * Returns the existing dialog or builds one. Callers must call this again after a close rather
     * than keep the old reference, since fechar disposes that instance and forgets it.
     */
    public static FormPesquisaXMLPastaEntrada getInstancia() {
        if (formPesquisaNotaFiscalEntradaXML == null) {
            formPesquisaNotaFiscalEntradaXML = new FormPesquisaXMLPastaEntrada();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        return formPesquisaNotaFiscalEntradaXML;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        txtDiretorio = new javax.swing.JLabel();

        // The window system never closes the dialog; it closes only through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Importação de XML");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model that the constructor replaces with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseMoved(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 752, 400));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton5.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jButton5.setText("Importar XML Selecionado");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtDiretorio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDiretorio.setForeground(new java.awt.Color(255, 255, 51));
        txtDiretorio.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel3.add(txtDiretorio, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbRegistrosMouseMoved(java.awt.event.MouseEvent evt)
    {
    }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)
    {
        importar();
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt)
    {
        // Enter triggers the same import as the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            importar();
        }
    }

    /**
     * Replaces the table contents with the given list, so selection indexes from the table map
     * straight onto this list.
     */
    public void setarDados(List<NotaFiscalEntradaXML> notas) {
        tableModel.setData(notas);
    }

    /**
     * Returns true when the table has no selected row, so importar proceeds only when this returns
     * false.
     */
    private boolean itemSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The entry is read and the dialog closed before it is handed to FormRecebimentoProdutoItens,
     * so that form takes over with this one already gone. With nothing selected, a message is
     * shown and the dialog stays open.
     */
    private void importar() {
        
        if(!itemSelecionado()){
            // The view row index is used directly as the model index. This holds because no row
            // sorter is installed on the table; adding sorting or filtering would need
            // convertRowIndexToModel here.
            NotaFiscalEntradaXML item = tableModel.getValue(tbRegistros.getSelectedRow());
            fechar();
            FormRecebimentoProdutoItens.getInstancia().importarXMLNFe(item);
        }else{
            MensagemUtil.mensagemGrande("<html><h1>Selecione um XML para importar</h1></html>");
        }
        
        
    }

    /**
     * Clearing the static reference before dispose makes the next getInstancia construct a new
     * dialog.
     */
    private void fechar() {
        janela = null;
        formPesquisaNotaFiscalEntradaXML = null;
        this.dispose();
    }

    
    
    private javax.swing.JButton jButton5;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JLabel txtDiretorio;
}
