/*
 * A modal, undecorated city search dialog feeds its choice into the employee registration form.
 * Enter in the name field runs setarDados, which filters cities through CidadeRepository by the
 * typed name and fills an ObjectTableModel. Double-clicking a row, or pressing Enter on it, runs
 * setaCidade: it takes the id from column 0, reloads the city, sets the name field and
 * cidadeSelecionada on FormCadastroFuncionario, drops the cached instance and disposes. One shared
 * dialog is kept in a static field by getInstancia until a selection clears it. All components are
 * placed with fixed AbsoluteLayout coordinates.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroFuncionario;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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

public class FormPesquisaCidadeFuncionario extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Columns are declared as "property path:header"; the resolver walks nested paths like
     * estado.sigla on each Cidade. setaCidade reads the id from the first column.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");
    List<Cidade> cidades  = new LinkedList<>();
    
    private javax.swing.JTextField campoDados;
    
    /**
     * Holds the dialog returned by getInstancia; setaCidade resets it to null after a city is
     * chosen.
     */
    private static FormPesquisaCidadeFuncionario formPesquisaCidadeFuncionario;

    private JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCidades;
    /**
     * Public static so the Runnable in the static getInstancia can focus it; every new dialog
     * replaces it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    
    public FormPesquisaCidadeFuncionario(java.awt.Frame parent, boolean modal) {
        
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
        // Registering on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog
        // from any focused component. It does not reset formPesquisaCidadeFuncionario, so a later
        // getInstancia reuses this dialog and its previous results.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        
        //TamanThos das colunas
        tbCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        //Fonte
        TableCellRenderer myCellRenderer = new MyCellRenderer();
        tbCidades.setDefaultRenderer(Long.class, myCellRenderer);
        tbCidades.setDefaultRenderer(Integer.class, myCellRenderer);
        // Renderers are chosen by each column's class, and the Object entry covers any class
        // without its own entry, such as String columns.
        tbCidades.setDefaultRenderer(Object.class, myCellRenderer);
        tbCidades.setDefaultRenderer(BigDecimal.class, myCellRenderer);
        
        // Installs the real five-column model over the placeholder; the width settings below
        // depend on these columns existing. With auto-resize off they sum to 100+75+100+320+100 =
        // 695 px, wider than the 611 px scroll pane, so a horizontal scroll bar appears. No row
        // height is set here, so rows use the JTable default.
        tbCidades.setModel(tableModel);
        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
        
        tbCidades.changeSelection(tbCidades.getRowCount()-1, 0, false, false);
        tbCidades.grabFocus();
        
        
    }
    
    public static FormPesquisaCidadeFuncionario getInstancia(){
        // Created on first use with no owner and as a modal dialog.
        if(formPesquisaCidadeFuncionario == null){
            formPesquisaCidadeFuncionario = new FormPesquisaCidadeFuncionario(null, true);
            // Deferred onto the event queue so the focus request comes after the caller finishes,
            // for example after showing the dialog. It happens only for a newly created instance.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaCidadeFuncionario;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();

        // Without decorations or a close action, the dialog can be left only by Escape or by
        // selecting a city.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cidade");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        // Style value 3 is Font.BOLD | Font.ITALIC, so the search text is bold italic at 14 pt.
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 3, 14));
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 611, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 611, 20));

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Four empty rows and no columns, used only until the constructor sets tableModel.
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

        // Panel coordinates are x, y, width, height: the table area starts 55 px down, below the
        // label (0 to 20) and the field (20 to 50).
        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 55, 611, 320));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 380));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // Sets a 629x414 window that is not resizable; the internal frame inside it is placed at
        // (0,0) with its preferred size.
        setBounds(0, 0, 629, 414);
    }

    private void tbCidadesMouseClicked(MouseEvent evt) {
        // Requires a click count of 2; single clicks only change the selection.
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
     * The name filter is whatever the field holds. On a repository exception the error is recorded
     * and the empty LinkedList created here is returned, which blanks the table.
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
     * Reloads the rows and removes any selection, so Enter on the table needs a freshly selected
     * row.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbCidades.clearSelection();
    }

    public javax.swing.JTable getTbCidades() {
        return tbCidades;
    }

    /**
     * Only the field changes; the scroll pane keeps showing the original table with its listeners.
     */
    public void setTbCidades(javax.swing.JTable tbCidades) {
        this.tbCidades = tbCidades;
    }

    private void setaCidade() {
        try {
            Cidade cidade = new Cidade();
            // With no selected row getSelectedRow returns -1, getValueAt throws, and the catch
            // records it with the dialog left open. Without a sorter, the view row index equals
            // the model row index.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                // The id is round-tripped through its string form (for example 17 becomes "17" and
                // then 17L), and the full Cidade is reloaded by id rather than read from the table
                // row.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));

                FormCadastroFuncionario.getInstancia();
                // The employee form gets both the displayed city name and the cidadeSelecionada
                // entity.
                FormCadastroFuncionario.txtNomeCidade.setText(cidade.getNome());
                FormCadastroFuncionario.getInstancia().cidadeSelecionada = cidade;

                janela = null;
                // Dropping the static reference makes the next getInstancia create a new dialog
                // with a blank search.
                formPesquisaCidadeFuncionario = null;
            }
            dispose();
        } catch (Exception e) {
            // Errors from selection, parsing, the repository or a null city end here and are
            // recorded; since dispose is skipped, the user stays in the dialog.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    

}
