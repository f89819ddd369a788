/*
 * A modal, undecorated dialog lets the user search cities by name and hands the chosen city to the
 * supplier registration form. Pressing Enter in the name field runs setarDados, which builds a
 * CidadeFiltro from the typed text, queries CidadeRepository and loads the result into an
 * ObjectTableModel. Double-clicking a row, or pressing Enter on it, runs setaCidade: it reads the
 * id in column 0, reloads that city by id, writes it into FormCadastroFornecedor, clears the
 * cached instance and closes. getInstancia keeps one shared dialog in a static field, and a
 * successful selection sets that field back to null.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroFornecedor;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeFornecedor extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each "path:header" pair makes one column, and the AnnotationResolver resolves nested paths
     * such as estado.pais.nome on each Cidade. setaCidade depends on id staying first, in column
     * 0.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");
    List<Cidade> cidades  = new LinkedList<>();
    
    private javax.swing.JTextField campoDados;
    
    /**
     * Shared instance handed out by getInstancia; setaCidade sets it back to null after a
     * selection.
     */
    private static FormPesquisaCidadeFornecedor formPesquisaCidadeFornecedor;

    private JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCidades;
    /**
     * Static so the Runnable queued in the static getInstancia can reach it; each construction
     * overwrites it with the new dialog's field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    
    public FormPesquisaCidadeFornecedor(java.awt.Frame parent, boolean modal) {
        
        super(parent, modal);
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());

        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            dispose();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whether the table or
        // the text field has focus. It only disposes, leaving formPesquisaCidadeFornecedor set, so
        // the next getInstancia returns this same dialog with its earlier text and rows.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        //TamanThos das colunas
        tbCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        //Fonte
        TableCellRenderer myCellRendererLetraGrande = new MyCellRendererLetraGrande();
        tbCidades.setDefaultRenderer(Long.class, myCellRendererLetraGrande);
        tbCidades.setDefaultRenderer(Integer.class, myCellRendererLetraGrande);
        // JTable picks a renderer by column class, and the Object entry is the fallback for
        // classes with no entry of their own, such as String.
        tbCidades.setDefaultRenderer(Object.class, myCellRendererLetraGrande);
        tbCidades.setDefaultRenderer(BigDecimal.class, myCellRendererLetraGrande);
        
        // Replaces the empty placeholder model from initComponents. The width calls below need
        // this model's five columns, so they must come after it. With auto-resize off the widths
        // total 100+75+100+320+100 = 695 px, more than the 626 px dialog, so the table scrolls
        // sideways.
        tbCidades.setModel(tableModel);
        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
        
        tbCidades.setRowHeight(25);
        
        tbCidades.changeSelection(tbCidades.getRowCount()-1, 0, false, false);
        tbCidades.grabFocus();
        
        
    }
    
    public static FormPesquisaCidadeFornecedor getInstancia(){
        // Built lazily with no owner frame and modal set to true.
        if(formPesquisaCidadeFornecedor == null){
            formPesquisaCidadeFornecedor = new FormPesquisaCidadeFornecedor(null, true);
            // Queued on the event thread so focus is requested after the caller's current work,
            // such as showing the dialog. It runs only when a new instance is created.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaCidadeFornecedor;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // No close decoration and no close action, so the dialog closes only through Escape or a
        // completed selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa cidade");
        jInternalFrame1.setVisible(true);

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbCidades.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbCidades.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCidadesMouseClicked(evt);
            }
        });
        tbCidades.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbCidadesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbCidades);

        jInternalFrame1.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 14));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0))));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 611, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 611, 20));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed 626x438 window; with resizing off these are the final dimensions.
        setBounds(0, 0, 626, 438);
    }

    private void tbCidadesMouseClicked(MouseEvent evt) {
        // A single click only selects the row; a second click within the same click sequence
        // confirms it.
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }

    private void tbCidadesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCidade();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Sends the field text as the name filter. If the repository throws, the error is recorded and
     * the empty list built here is returned, so the table is emptied rather than keeping old rows.
     */
    private List<Cidade> listar() {

        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> list = new LinkedList<>();

        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Clearing the selection after reloading means Enter in the table does nothing useful until
     * the user picks a row again.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbCidades.clearSelection();
    }

    public javax.swing.JTable getTbCidades() {
        return tbCidades;
    }

    /**
     * Swaps only the field reference; the table already placed in the scroll pane, with its
     * listeners and model, stays on screen.
     */
    public void setTbCidades(javax.swing.JTable tbCidades) {
        this.tbCidades = tbCidades;
    }

    private void setaCidade() {
        try {
            Cidade cidade = new Cidade();
            // getSelectedRow is -1 when nothing is selected, so getValueAt throws and the catch
            // below records it without closing. No sorter is installed, so view rows match model
            // rows.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                // The id travels as text, for example Long 42 becomes "42" and then 42L, and the
                // city is fetched fresh from the repository instead of taken from the row.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));

                FormCadastroFornecedor.getInstancia();
                // Fills both the visible name field and cidadeSelecionada on the supplier form, so
                // that form has the displayed name and the full entity.
                FormCadastroFornecedor.txtNomeCidade.setText(cidade.getNome());
                FormCadastroFornecedor.getInstancia().cidadeSelecionada = cidade;

                janela = null;
                // Clearing the static instance makes the next getInstancia build a new dialog with
                // an empty search.
                formPesquisaCidadeFornecedor = null;
            }
            dispose();
        } catch (Exception e) {
            // Any failure in this block (no selection, a parse error, a repository error, or a
            // null city) is recorded, and dispose is skipped, so the dialog stays open.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    

}
