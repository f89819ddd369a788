/*
 * Searches suppliers by trade name and hands the chosen one to the shipping-label screen through
 * FormEtiquetaDeEnvioDeMercadoria.setarFornecedor. Enter in the search field runs setarDados,
 * which loads the matches into an ObjectTableModel and selects the first row. Enter or a double
 * click on the table then runs setarFornecedor. That method reads the id from the first column,
 * reloads that supplier from the repository and passes it on. The dialog is kept in a static field
 * and the search field is static too, so getInstancia can focus the field after construction.
 * Picking a supplier clears the shared instance, while Escape only disposes the dialog.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Supplier search of the shipping label: the chosen supplier fills the label's addressee.
 */
public class FormBuscaFornecedorEtiquetaEnvioMercadoria extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * Columns come from the Fornecedor fields in this order. setarFornecedor reads column 0, so id
     * must stay the first column.
     */
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<Fornecedor>(resolver, "id:ID,nomeFantasia:NOME,razaoSocial:RAZAO SOCIAL");

    private static FormBuscaFornecedorEtiquetaEnvioMercadoria formBuscaFornecedorEtiquetaEnvioMercadoria = null;
    /*
     * DECLARAÇÃO DE VARIÁVEIS
     */
    private JDialog janela;
    /*
     * DECLARAÇÃO DE COMPONENTES GRÁFICOS
     */
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbFornecedor;
    /**
     * Static, so it refers to the field of the most recently built dialog; getInstancia reaches it
     * without an instance.
     */
    public static javax.swing.JTextField txtPesquisa;
    public FormBuscaFornecedorEtiquetaEnvioMercadoria(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the table keeps the preferred widths set below and scrolls
        // sideways when they exceed the view.
        tbFornecedor.setAutoResizeMode(tbFornecedor.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbFornecedor.setDefaultRenderer(Long.class, renderer);
        tbFornecedor.setDefaultRenderer(Object.class, renderer);
        // This replaces the placeholder model from initComponents. Widths are set after this call
        // because setModel rebuilds the column model and would drop earlier settings.
        tbFornecedor.setModel(tableModel);
        tbFornecedor.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbFornecedor.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbFornecedor.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbFornecedor.setRowHeight(25);

        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Escape disposes the dialog without clearing the static instance, so the next
                // getInstancia returns this same dialog with its last results.
                dispose();
            }
        };
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }
    public static FormBuscaFornecedorEtiquetaEnvioMercadoria getInstancia() {
        if (formBuscaFornecedorEtiquetaEnvioMercadoria == null) {
            formBuscaFornecedorEtiquetaEnvioMercadoria = new FormBuscaFornecedorEtiquetaEnvioMercadoria(null, true);

            // Runs only when a new dialog is built. The focus request is queued on the event
            // thread so it comes after the current setup work.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    FormBuscaFornecedorEtiquetaEnvioMercadoria.txtPesquisa.requestFocus();
                }
            });

        }
        return formBuscaFornecedorEtiquetaEnvioMercadoria;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFornecedor = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de fornecedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbFornecedor.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tbFornecedor.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbFornecedor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFornecedorMouseClicked(evt);
            }
        });
        tbFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFornecedorKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFornecedor);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 70, 894, 430));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Nome do fornecedor");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 2, 350, 30));

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 30, 894, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 902, 500));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 911, 537);
    }

    private void tbFornecedorMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setarFornecedor();
        }
    }

    private void tbFornecedorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarFornecedor();
        }
    }

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }
    /**
     * Any failure in the search is recorded by ErroERPUtil and reported, and the empty list is
     * returned. The table is then cleared rather than left with old results.
     */
    private List<Fornecedor> listar() {
        FornecedorFiltro filtro = new FornecedorFiltro();
        // Only the trade-name filter is set, taken as typed, without trimming.
        filtro.setNomeFantasia(txtPesquisa.getText());
        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            JOptionPane.showMessageDialog(this, "Erro ao pesquisar fornecedores.");
        }
        return list;
    }
    public void setarDados() {
        // Focus moves to the table with row 0 selected, so a second Enter picks the first match
        // without using the mouse.
        tableModel.setData(listar());
        tbFornecedor.clearSelection();
        tbFornecedor.requestFocus();
        tbFornecedor.getSelectionModel().clearSelection();
        tbFornecedor.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbCidades() {
        return tbFornecedor;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbFornecedor = tbCidades;
    }
    private void setarFornecedor() {
        try {
            Fornecedor fornecedor = new Fornecedor();
            // The id shown in column 0 of the selected row is read as text and parsed back to a
            // Long below.
            Optional<String> valorOptional = Optional.of(tbFornecedor.getValueAt(tbFornecedor.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                FornecedorRepository repository = new FornecedorRepository();
                // The supplier is loaded again by id rather than taken from the table model. Only
                // a supplier that is found is passed to the label screen.
                fornecedor = repository.peloId(Long.parseLong(valorOptional.get()));
                if (Optional.ofNullable(fornecedor).isPresent()) {
                    FormEtiquetaDeEnvioDeMercadoria.getInstancia().setarFornecedor(fornecedor);
                }
                // The shared instance is cleared whether or not a supplier was found, so the next
                // getInstancia builds a new, empty search.
                janela = null;
                formBuscaFornecedorEtiquetaEnvioMercadoria = null;

            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

}
