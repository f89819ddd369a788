/*
 * A search dialog for Anp records. It lists the records whose description matches the text typed
 * in its search field, then copies the chosen record's code and description into the static text
 * fields of FormCadastroProduto. Pressing Enter in the search field calls setarDados, which fills
 * the Towel table model from listar. A double click or Enter on the table then calls setarAnp,
 * which reloads the record by the id in column 0. One dialog is shared through the static
 * formPesquisaAnp field. Escape only disposes it, so getInstancia then returns the same object,
 * while a completed pick clears the field.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.modelo.Anp;
import com.galrinia.repositorio.AnpRepository;
import com.galrinia.repositorio.filtro.AnpFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaAnpProduto extends javax.swing.JDialog {

    /**
     * Each entry in the column string is property:header, resolved through the Anp annotations.
     * Column 0 therefore holds the id that setarAnp parses back into a Long.
     */
    AnnotationResolver resolver = new AnnotationResolver(Anp.class);
    final ObjectTableModel<Anp> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:codigo,"
            + "codigoAutorizacao:Cód. auto.,descricao:Descricao");

    /**
     * Shared dialog handed out by getInstancia. setarAnp sets it back to null after a pick, so the
     * next call constructs a fresh dialog.
     */
    private static FormPesquisaAnpProduto formPesquisaAnp;

    private JDialog janela;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbAnp;
    /**
     * Static so the deferred focus request in getInstancia can reach it. Each new dialog replaces
     * it with its own text box.
     */
    public static JTextField txtPesquisa;
    
    public FormPesquisaAnpProduto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths below stay as set. They total 970 pixels
        // (70+100+100+700), wider than the 894-pixel scroll pane, so the table scrolls sideways
        // instead of shrinking columns.
        tbAnp.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        tbAnp.setDefaultRenderer(Long.class, renderer);
        tbAnp.setDefaultRenderer(Object.class, renderer);
        // This replaces the placeholder model from initComponents. The width calls must come after
        // it, because the columns they index come from this four-column model.
        tbAnp.setModel(tableModel);
        
        
        tbAnp.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbAnp.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbAnp.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbAnp.getColumnModel().getColumn(3).setPreferredWidth(700);
       
        
            // Registered for the whole window, so Escape disposes the dialog whichever child has
            // focus.
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                Action escapeAction = new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        dispose();

                    }
                };
                getRootPane().getInputMap(
                        javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                                escapeKeyStroke, "ESCAPE");
                getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

  

    /**
     * The dialog is built on first use with no owner frame and as modal. The focus request is
     * queued on the event thread so it runs after construction, once the dialog can be showing,
     * not while the field is still hidden.
     */
    public static FormPesquisaAnpProduto getInstancia() {
        if (formPesquisaAnp == null) {
            formPesquisaAnp = new FormPesquisaAnpProduto(null, true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();

                }
            });
        }
        return formPesquisaAnp;

    }

    
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbAnp = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();

        // The window-close request is ignored. Because the dialog is also undecorated, it closes
        // only through Escape or a completed pick.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa ANP");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbAnp.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbAnp.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbAnp.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbAnpMouseClicked(evt);
            }
        });
        tbAnp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbAnpKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbAnp);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 40, 894, 347));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Descrição do ANP");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 350, -1));

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 20, 894, -1));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // Fixed 908 x 421 size; the absolute positions above are laid out for it.
        setBounds(0, 0, 908, 421);
    }

    /**
     * Only a double click picks a row; a single click just selects it.
     */
    private void tbAnpMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2){
            setarAnp();
        }
    }

    private void tbAnpKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarAnp();
        }
    }

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Builds a filter from the current search text and asks the repository for matches. If the
     * query throws, the error is recorded through ErroERPUtil and the empty list created here is
     * returned, so the table shows no rows.
     */
    private List<Anp> listar() {
        AnpFiltro filtro = new AnpFiltro();
        filtro.setDescricao(txtPesquisa.getText());

        AnpRepository repository
                = new AnpRepository();
        List<Anp> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces every row with the new result and clears the selection left from the previous list.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbAnp.clearSelection();
    }

    public JTable getTbCidades() {
        return tbAnp;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbAnp = tbCidades;
    }

    /**
     * Reads the id from column 0 of the selected row, loads the full Anp by that id, and writes
     * its code and description into the product form. Any exception from reading the row, parsing
     * the id or the lookup is logged and skips dispose, so the dialog stays open.
     */
    private void setarAnp() {
        try {
            Anp codigoAnp = new Anp();
            Optional<String> valorOptional = Optional.of(tbAnp.getValueAt(tbAnp.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                codigoAnp = new AnpRepository().peloId(Long.parseLong(valorOptional.get()));

                FormCadastroProduto.getInstancia();
                FormCadastroProduto.txtCodigoANP.setText(codigoAnp.getCodigo());
                FormCadastroProduto.getInstancia();
                FormCadastroProduto.txtDescricaoANP.setText(codigoAnp.getDescricao());
                // Clearing the shared reference makes the next getInstancia build a new dialog
                // with an empty search and table.
                janela = null;
                this.formPesquisaAnp = null;
            }
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
    }

}
