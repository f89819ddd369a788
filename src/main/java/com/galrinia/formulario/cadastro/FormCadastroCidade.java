/*
 * Shows a modal, undecorated dialog that searches cities by name and lists the matches in a table.
 * The constructor builds the widgets through initComponents, then swaps the placeholder table
 * model for one bound to Cidade properties, sets the column widths and renderers, and binds Escape
 * to dispose. getInstancia lazily creates one shared dialog and queues focus onto the search
 * field. Pressing Enter in that field calls setarDados, which loads the rows returned by listar's
 * repository query into the table.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.NcmRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroCidade extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each "property:Header" pair becomes a column, in order: id, codigo, nome and the nested
     * state's name via "estado.nome". The constructor sets column widths by these positions 0 to
     * 3.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver,
            "id:Id,codigo:codigo,nome:Nome,estado.nome:Estado");
   
    /**
     * Holds the shared dialog for getInstancia. The Escape action only disposes the window and
     * leaves this reference set, so later calls return the same dialog.
     */
    private static FormCadastroCidade formCidade;
    private JDialog janela;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;    
    private JScrollPane jScrollPane1;
    private JTable tbCidade;
    /**
     * Static, so each run of initComponents overwrites it. It always refers to the search field of
     * the most recently built dialog, which getInstancia's focus request relies on.
     */
    public static JTextField txtPesquisa;
  
    /**
     * Creates new form FormCadastroCidade
     * @param parent
     * @param modal
     */
    public FormCadastroCidade(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        final JTable tabelaCidades = tbCidade;
        // With auto-resize off, the preferred widths below are kept as set instead of being
        // stretched to fit the viewport.
        tabelaCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tabelaCidades.setDefaultRenderer(Long.class, renderer);
        tabelaCidades.setDefaultRenderer(Integer.class, renderer);
        // Registering for Object covers any column class that has no renderer of its own, so every
        // column uses the large-font renderer.
        tabelaCidades.setDefaultRenderer(Object.class, renderer);
        // Must come after initComponents, which installs a placeholder model. Setting the model
        // rebuilds the columns, so the width calls must follow it or they would index columns that
        // no longer exist.
        tabelaCidades.setModel(tableModel);
        
        tabelaCidades.getColumnModel().getColumn(0).setPreferredWidth(70);
        tabelaCidades.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaCidades.getColumnModel().getColumn(2).setPreferredWidth(350);
        tabelaCidades.getColumnModel().getColumn(3).setPreferredWidth(350);

        tabelaCidades.setRowHeight(25);
        //Keystrokes para fechar o jdialog
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction(){            
            @Override
            public void actionPerformed(ActionEvent e) {                            
                dispose();
            }
        };   
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire while focus is anywhere in the dialog,
        // including the text field and the table.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    
    /**
     * Tela em modo de pesquisa
     * @return 
     */
    public static FormCadastroCidade getInstancia() {
        if (formCidade == null) {
            // Built with no parent frame and as modal, so showing it blocks input to other windows
            // until it is closed.
            formCidade = new FormCadastroCidade(null, true);

            // invokeLater defers the focus request until pending events, such as the caller making
            // the dialog visible, have been processed. It only runs when the dialog is first
            // created.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }
            });
        }
        return formCidade;
    }


    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbCidade = new JTable();
        jLabel2 = new JLabel();
        txtPesquisa = new JTextField();

        // The window-close request is ignored. Since the dialog is also undecorated, the Escape
        // binding is its way to close.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE NCM");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de cidades");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbCidade.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbCidade.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{}
        ));
        jScrollPane1.setViewportView(tbCidade);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 47, 894, 340));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 350, -1));

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 20, 894, 30));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 906, 421);
    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        // Only Enter runs a search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private List<Cidade> listar() {        
        CidadeFiltro filtro = new CidadeFiltro();
        // The text is passed as typed, with no trimming.
        filtro.setNome(txtPesquisa.getText());

        CidadeRepository repository = new CidadeRepository();
        // Starts as an empty list so that, when filtrados throws, the error is recorded and the
        // table is cleared instead of keeping the previous rows.
        List<Cidade> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {            
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarDados() {
        tableModel.setData(listar());
        // Clears the selection because a selected row index may not match the newly loaded rows.
        tbCidade.clearSelection();
    }   
    

    /**
     * @return the tbCidades
     */
    public JTable getTbCidades() {
        return tbCidade;
    }

    /**
     * @param tbCidades the tbCidades to set
     */
    public void setTbCidades(JTable tbCidades) {
        // Replaces only the field. The table shown in the scroll pane and the model and renderers
        // set in the constructor stay on the original table.
        this.tbCidade = tbCidades;
    }

    private void setarCidade() {
        try {
            NCM ncm = new NCM();
            Optional<String> valorOptional = Optional.of(tbCidade.getValueAt(tbCidade.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {

                valorOptional.get().trim();
                ncm = new NcmRepository().peloId(Long.parseLong(valorOptional.get()));
                FormCadastroProduto.getInstancia();
                FormCadastroProduto.getInstancia().txtNCM.setText(String.valueOf(ncm.getCodigo()));
                FormCadastroProduto.getInstancia().ncmSelecionado = ncm;
                janela = null;
                formCidade = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
