/*
 * Shows a dialog listing bank return records from the repository, one tall row each, and lets the
 * user import one into the receivables flow. The constructor builds the widgets, installs the
 * custom cell renderer and the object-backed table model, then loads the list through
 * pesquisarProcessados, which asks listar for records filtered by the "Processados" checkbox. A
 * double-click on a row confirms and then runs importarRetornoSelecionado, which processes the
 * selected file path and marks the record as processed. One instance is shared through a static
 * field, and fechar clears that field so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.boleto.SJTableCell;
import com.galrinia.helpers.boleto.acbr.BoletoACBrLerRetornoProcessado;
import com.galrinia.modelo.BoletoACBrRetorno;
import com.galrinia.repositorio.BoletoACBrRetornoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

public class FormBoletoListaDeRetorno extends javax.swing.JDialog {

    //ATRIBUTOS E PROPRIADADES
    private final AnnotationResolver resolver = new AnnotationResolver(BoletoACBrRetorno.class);
    /**
     * Its single column comes from the "objeto" property labelled "Retorno". The header is removed
     * in the constructor, so the label never shows.
     */
    public final ObjectTableModel<BoletoACBrRetorno> tableModel = new ObjectTableModel(resolver, "objeto:Retorno");
    List<BoletoACBrRetorno> retornos = new LinkedList<BoletoACBrRetorno>();
    /**
     * Holds the shared instance for getInstancia. It is reset to null by fechar, so a closed
     * dialog is never handed out again.
     */
    private static FormBoletoListaDeRetorno formPesquisaBoletoACBrRetorno;
    private JDialog janela;

    public FormBoletoListaDeRetorno() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape closes the dialog at once, with no confirmation. Since the window has no
        // decorations and ignores the close button, this key and a successful selecionarRetorno
        // are the only paths to fechar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the single column keeps the fixed width set below instead of
        // stretching to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        new FormRetornoDeRemessa();

        // Rows are 65 pixels high so the multi-line cell drawn by SJTableCell fits. The same
        // object is registered as both renderer and editor for every Object column.
        tbRegistros.setRowHeight(65);
        tbRegistros.setTableHeader(null);
        SJTableCell renderer = new SJTableCell();
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultEditor(Object.class, renderer);

        // This replaces the empty model built in initComponents. Column 0 only exists after this
        // call, so the width line must come after it.
        tbRegistros.setModel(tableModel);
        // A width of 875 fits inside the 887-pixel dialog set in initComponents, leaving a small
        // margin for the border and scrollbar.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(875);
        pesquisarProcessados();

        // Selecting the first row, when there is one, gives getSelectedRow a valid index without a
        // click. When the list is empty, it stays at -1.
        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }

    }

    public static FormBoletoListaDeRetorno getInstancia() {

        if (formPesquisaBoletoACBrRetorno == null) {
            formPesquisaBoletoACBrRetorno = new FormBoletoListaDeRetorno();
        }
        return formPesquisaBoletoACBrRetorno;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel2 = new JPanel();
        txtProcessado = new javax.swing.JCheckBox();
        jButton1 = new JButton();

        // Closing through the window system does nothing, so the static instance is only cleared
        // through fechar.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Lista de retornos processados");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);

        tbRegistros.setFont(new Font("Segoe UI", 0, 16));
        // This empty four-row model lasts only until the constructor installs tableModel.
        tbRegistros.setModel(new DefaultTableModel(
            new Object[][]{
                {},
                {},
                {},
                {}
            },
            new String[]{

            }
        ));
        tbRegistros.setCellSelectionEnabled(true);
        tbRegistros.setSelectionBackground(new Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new Color(51, 153, 255));
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setPreferredSize(new Dimension(50, 50));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtProcessado.setBackground(new Color(255, 255, 255));
        txtProcessado.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtProcessado.setText("Processados");
        jPanel2.add(txtProcessado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        jButton1.setBackground(new Color(51, 153, 255));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_more_16px.png"))); // NOI18N
        jButton1.setText("Pesquisar retornos");
        jButton1.setActionCommand("");
        jButton1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, 160, -1));

        jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        setBounds(0, 0, 887, 556);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        pesquisarProcessados();
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double-click acts, and only after the user confirms. A single click just moves
        // the selection.
        if (evt.getClickCount() == 2) {
            String msg = "Importar retorno selecionado";
            if (MensagemUtil.confirmacao(msg)) {
                importarRetornoSelecionado();
            }

        }
    }

    
    /**
     * Passes the checkbox state straight to the repository query, which orders by registration
     * date descending. If the query throws, the error is recorded and the empty list created above
     * is returned, so the table shows no rows instead of failing. Each record's popular() is
     * called before returning so the renderer has its derived fields filled.
     */
    private List<BoletoACBrRetorno> listar(boolean filtro) {
        BoletoACBrRetornoRepository repository = new BoletoACBrRetornoRepository();
        List<BoletoACBrRetorno> list = new LinkedList<>();
        try {

            list = repository.findAllByDataCadastroDesc(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        list.stream().forEach(e -> {
            e.popular();
        });
        return list;
    }

    public JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    public void fechar() {
        this.janela = null;
        // Assigns the static field, clearing the shared instance for every caller, not just this
        // object.
        this.formPesquisaBoletoACBrRetorno = null;
        dispose();
    }

    public void selecionarRetorno() {
        // The selected view row is used directly as the model index. No sorter or filter is
        // installed, so the two match.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ProcessandoRotina.exibir();
            BoletoACBrRetorno registro = tableModel.getValue(vwSelected);
             BoletoACBrLerRetornoProcessado.processar(registro.getEndereco());
           
            fechar();
        } else {
            MensagemUtil.mensagemGrande("Não existem retorno selecionado");
        }
    }

    private void pesquisarProcessados() {
        // Clearing before setData and firing a full data change makes the table redraw from
        // scratch on each search.
        tableModel.clear();
        tableModel.setData(listar(txtProcessado.isSelected()));
        tableModel.fireTableDataChanged();
    }

    private void importarRetornoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            BoletoACBrRetorno retorno = tableModel.getValue(vwSelected);
            BoletoACBrLerRetornoProcessado.processar(retorno.getEndereco());
           
            BoletoACBrRetornoRepository repository = new BoletoACBrRetornoRepository();
            // The record is flagged as processed and saved only after processar returns. If that
            // call throws, the flag stays unchanged.
            retorno.setProcessado(true);
            repository.salvar(retorno);
            tableModel.fireTableDataChanged();
        } else {
            MensagemUtil.mensagemGrande("Não existem retorno selecionado");
        }
    }


    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    private javax.swing.JCheckBox txtProcessado;

}
