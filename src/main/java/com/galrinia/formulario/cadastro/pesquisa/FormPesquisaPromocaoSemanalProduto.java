/*
 * Shows a borderless search dialog that lists active weekly promotions whose name matches the
 * typed text, then sends the chosen one to the product registration form. Enter in the search
 * field calls setarDados, which fills the grid through listar. A double-click or Enter on a row
 * calls pegarRegistro, which reloads that promotion by the id in column 0 and passes it on. One
 * dialog is shared through a static field that getInstancia fills. Escape or a successful pick
 * clears that field and disposes the dialog, so the next getInstancia call builds a new one.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.modelo.PromocaoSemana;
import com.galrinia.repositorio.PromocaoSemanaRepository;
import com.galrinia.repositorio.filtro.PromocaoSemanaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.DiaSemanaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaPromocaoSemanalProduto extends javax.swing.JDialog {
    
    PromocaoSemanaRepository repository;
    
    AnnotationResolver resolver = new AnnotationResolver(PromocaoSemana.class);
    /**
     * Each "field:HEADER" pair binds one PromocaoSemana property to a column in the order given.
     * Column 0 therefore holds the id that pegarRegistro reads back, and columns 2 and 4 hold the
     * start and end days.
     */
    final ObjectTableModel<PromocaoSemana> tableModel = new ObjectTableModel<PromocaoSemana>(
            resolver,
            "id:ID,"
            + "nome:NOME,"
            + "diaDaSemanaInicio:INICIO,"
            + "horaInicial:HR_INICIO,"
            + "diaDaSemanaFinal:FINAL,"
            + "horaFinal:HR_FINAL"
    );
    List<PromocaoSemana> promocoes = new LinkedList<PromocaoSemana>();
    
    /**
     * Holds the one shared dialog. It stays non-null until Escape or a pick resets it, and while
     * it is set, getInstancia returns the same window with its last results.
     */
    private static FormPesquisaPromocaoSemanalProduto formPesquisaPromocaoSemana;
    private JDialog janela;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbPromocaoSemanas;
    /**
     * Static, so it points at the search field of the most recently built dialog. The focus tasks
     * queued in the constructor and in getInstancia read it through the class, not through an
     * instance.
     */
    public static javax.swing.JTextField txtPesquisa;
    
    public FormPesquisaPromocaoSemanalProduto() {

        initComponents();
        
        repository = new PromocaoSemanaRepository();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whether focus
        // is in the search field or in the grid. The dialog has no frame and ignores window close
        // requests, so this key and a pick are the ways it closes.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Clearing the static reference before dispose makes the next getInstancia build a
                // new dialog instead of returning this disposed one.
                janela = null;
                formPesquisaPromocaoSemana = null;
                dispose();
            }
        };
        
        this.getRootPane().
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");

        this.getRootPane().
                getActionMap().
                put("ESCAPE", escapeAction);
        
        JTable tbPromocaoSemanas = this.tbPromocaoSemanas;
        JTable tbPromocaoSemanas1 = this.tbPromocaoSemanas;
        
        this.tbPromocaoSemanas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer diaSemanaRenderer = new DiaSemanaCellRender();
        
        // JTable picks a default renderer by the class each column reports. Day-of-week values go
        // to DiaSemanaCellRender, and the other types registered here go to MyCellRenderer.
        this.tbPromocaoSemanas.setDefaultRenderer(Long.class, renderer);
        this.tbPromocaoSemanas.setDefaultRenderer(Object.class, renderer);
        this.tbPromocaoSemanas.setDefaultRenderer(BigDecimal.class, renderer);
        this.tbPromocaoSemanas.setDefaultRenderer(DayOfWeek.class, diaSemanaRenderer);
        
        
        // Installing tableModel replaces the placeholder model and rebuilds the column model from
        // it, which is why the widths are set only after this call.
        this.tbPromocaoSemanas.setModel(tableModel);
        // With AUTO_RESIZE_OFF these widths stay fixed: 70+200+150+75+150+75 = 720 pixels, which
        // fits inside the 760-pixel scroll pane.
        this.tbPromocaoSemanas.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbPromocaoSemanas.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbPromocaoSemanas.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbPromocaoSemanas.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbPromocaoSemanas.getColumnModel().getColumn(4).setPreferredWidth(150);
        this.tbPromocaoSemanas.getColumnModel().getColumn(5).setPreferredWidth(75);
        
        // Queued on the event thread so the focus request runs after the current event finishes,
        // not while the dialog is still being built.
        SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        txtPesquisa.requestFocus();
                    }
                }
        );
    }

    /**
     * Creates the shared dialog only when none exists. A later call while it is open returns the
     * same object and does not clear its table or search text.
     */
    public static FormPesquisaPromocaoSemanalProduto getInstancia() {
        
        if ( formPesquisaPromocaoSemana == null ) {
            
            formPesquisaPromocaoSemana = new FormPesquisaPromocaoSemanalProduto();
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        txtPesquisa.requestFocus();
                    }
                }
            );
            
        }
        return formPesquisaPromocaoSemana;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtPesquisa = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbPromocaoSemanas = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos para composicao");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 770, 25));

        tbPromocaoSemanas.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {
                
            }
        ));
        tbPromocaoSemanas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPromocaoSemanasMouseClicked(evt);
            }
        });
        tbPromocaoSemanas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbPromocaoSemanasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbPromocaoSemanas);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 28, 760, 300));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 782, 362);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter runs the query; other keys only edit the text.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbPromocaoSemanasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPromocaoSemanasMouseClicked
        
        if ( evt.getClickCount() == 2) {
            pegarRegistro();
        }
        
    }//GEN-LAST:event_tbPromocaoSemanasMouseClicked

    private void tbPromocaoSemanasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbPromocaoSemanasKeyPressed
        
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            pegarRegistro();
        }
    }//GEN-LAST:event_tbPromocaoSemanasKeyPressed
        
    /**
     * Builds the query from the search text plus an active-only flag, so inactive promotions are
     * left out. On any exception the error is logged and the empty list is returned, which leaves
     * the grid empty.
     */
    private List<PromocaoSemana> listar() {
        
        List<PromocaoSemana> list = new LinkedList<PromocaoSemana>();
        
        try {
            
            PromocaoSemanaFiltro filtro = new PromocaoSemanaFiltro();
            filtro.setAtivo(true);
            
            filtro.setNome(txtPesquisa.getText());
            
            list = repository.filtrados(filtro);
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);;
        }

        return list;
    }
    /**  Seta os valores no grid de promoções
     * 
     */
    public void setarDados() {			

        tableModel.setData(listar());
        // Drops the selection so no row stays marked after the data changes.
        tbPromocaoSemanas.clearSelection();
    }

    public javax.swing.JTable getTbPromocaoSemanas() {
        return tbPromocaoSemanas;
    }

    public void setTbPromocaoSemanas(javax.swing.JTable tbPromocaoSemanas) {
        this.tbPromocaoSemanas = tbPromocaoSemanas;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    /**
     * Because txtPesquisa is static, this replaces the field seen by every instance and by the
     * queued focus tasks.
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Takes the id from column 0 of the selected row, reloads the full promotion through a new
     * repository, and hands it to the product form. It then resets the shared instance and closes.
     * If reading the row, parsing the id, loading or the hand-off throws, the error is logged and
     * the dialog stays open with its results.
     */
    private void pegarRegistro () {
        try {
            PromocaoSemana p = new PromocaoSemana();
            String valor = tbPromocaoSemanas.getValueAt(tbPromocaoSemanas.getSelectedRow(), 0).toString();
            valor.trim();

            p = new PromocaoSemanaRepository().peloId(Long.parseLong(valor));

            FormCadastroProduto.getInstancia().montarPromocaoSemanal(p);

            janela = null;
            formPesquisaPromocaoSemana = null;
            this.dispose();
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);;
        }
    }
    
}
